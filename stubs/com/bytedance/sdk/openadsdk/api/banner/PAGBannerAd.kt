// Stand-in for the Pangle banner ad (not served): every load reports "no fill".
package com.bytedance.sdk.openadsdk.api.banner

import android.os.Handler
import android.os.Looper

class PAGBannerSize(val width: Int, val height: Int) {
    companion object {
        @JvmField val BANNER_W_320_H_50 = PAGBannerSize(320, 50)
    }
}

class PAGBannerRequest(val adSize: PAGBannerSize)

interface PAGBannerAdLoadListener {
    fun onError(code: Int, message: String)
    fun onAdLoaded(bannerAd: PAGBannerAd)
}

interface PAGBannerAdInteractionListener {
    fun onAdShowed()
    fun onAdClicked()
    fun onAdDismissed()
}

class PAGBannerAd private constructor() {
    private var listener: PAGBannerAdInteractionListener? = null

    fun setAdInteractionListener(l: PAGBannerAdInteractionListener?) { listener = l }

    fun destroy() { listener = null }

    companion object {
        @JvmStatic
        fun loadAd(adUnitId: String, request: PAGBannerRequest, listener: PAGBannerAdLoadListener) {
            // Fails every load without making a request; the Pangle SDK fetches an ad and can call
            // onAdLoaded.
            Handler(Looper.getMainLooper()).post { listener.onError(20001, "No fill") }
        }
    }
}
