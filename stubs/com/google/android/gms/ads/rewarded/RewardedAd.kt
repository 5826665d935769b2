// Stand-in for the Google Mobile Ads rewarded ad (not served): every load reports "no fill", unless a test set
// MobileAds.fillNextLoads: then the load fills, and show reports shown, reward earned (1 "coins") and dismissed.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.takeFill

interface RewardItem {
    val amount: Int
    val type: String
}

abstract class RewardedAdLoadCallback : AdLoadCallback<RewardedAd>()

class ServerSideVerificationOptions private constructor(val customData: String?) {
    class Builder {
        private var data: String? = null
        fun setCustomData(customData: String) = apply { data = customData }
        fun build() = ServerSideVerificationOptions(data)
    }
}

abstract class RewardedAd {
    var fullScreenContentCallback: FullScreenContentCallback? = null
    /**
     * Kept but never sent anywhere; the real SDK passes its custom data to the server-side
     * verification callback.
     */
    var serverSideVerificationOptions: ServerSideVerificationOptions? = null

    abstract fun show(activity: Activity, listener: OnUserEarnedRewardListener)

    private class Filled : RewardedAd() {
        override fun show(activity: Activity, listener: OnUserEarnedRewardListener) {
            // Nothing is displayed and the activity is unused; the real ad shows full-screen
            // content before the user can earn a reward.
            Handler(Looper.getMainLooper()).post {
                fullScreenContentCallback?.onAdShowedFullScreenContent()
                listener.onUserEarnedReward(object : RewardItem { override val amount = 1; override val type = "coins" })
                fullScreenContentCallback?.onAdDismissedFullScreenContent()
            }
        }
    }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedAdLoadCallback) {
            val fill = takeFill()
            Handler(Looper.getMainLooper()).post {
                if (fill) callback.onAdLoaded(Filled())
                else callback.onAdFailedToLoad(LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", MobileAds.ERROR_DOMAIN))
            }
        }
    }
}
