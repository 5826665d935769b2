// Stand-in for the Pangle rewarded ad (not served): every load reports "no fill", show does nothing.
package com.bytedance.sdk.openadsdk.api.reward

import android.app.Activity
import android.os.Handler
import android.os.Looper

class PAGRewardedRequest

class PAGRewardItem(val rewardAmount: Int, val rewardName: String)

interface PAGRewardedAdLoadListener {
    fun onError(code: Int, message: String)
    fun onAdLoaded(rewardedAd: PAGRewardedAd)
}

interface PAGRewardedAdInteractionListener {
    fun onAdShowed()
    fun onAdClicked()
    fun onAdDismissed()
    fun onUserEarnedReward(rewardItem: PAGRewardItem)
    fun onUserEarnedRewardFail(code: Int, message: String)
}

class PAGRewardedAd private constructor() {
    private var listener: PAGRewardedAdInteractionListener? = null

    fun setAdInteractionListener(l: PAGRewardedAdInteractionListener?) { listener = l }

    fun show(activity: Activity?) {}

    companion object {
        @JvmStatic
        fun loadAd(adUnitId: String, request: PAGRewardedRequest, listener: PAGRewardedAdLoadListener) {
            // Fails every load without making a request; the Pangle SDK fetches an ad and can call
            // onAdLoaded.
            Handler(Looper.getMainLooper()).post { listener.onError(20001, "No fill") }
        }
    }
}
