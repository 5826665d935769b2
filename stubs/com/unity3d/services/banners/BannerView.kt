// Stand-in for the Unity Ads banner (not served): an empty view whose load reports "no fill".
package com.unity3d.services.banners

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout

class UnityBannerSize(val width: Int, val height: Int) {
    companion object {
        val standard = UnityBannerSize(320, 50)
    }
}

/**
 * Only NO_FILL here; Unity's BannerErrorCode also has values such as NATIVE_ERROR and
 * WEBVIEW_ERROR.
 */
enum class BannerErrorCode { NO_FILL }

class BannerErrorInfo(val errorMessage: String?, val errorCode: BannerErrorCode?)

class BannerView(activity: Activity, val placementId: String, val size: UnityBannerSize) : FrameLayout(activity) {
    interface IListener {
        fun onBannerLoaded(bannerAdView: BannerView)
        fun onBannerShown(bannerAdView: BannerView)
        fun onBannerClick(bannerAdView: BannerView)
        fun onBannerFailedToLoad(bannerAdView: BannerView, errorInfo: BannerErrorInfo)
        fun onBannerLeftApplication(bannerView: BannerView)
    }

    var listener: IListener? = null

    fun load() {
        Handler(Looper.getMainLooper()).post {
            listener?.onBannerFailedToLoad(this, BannerErrorInfo("No fill", BannerErrorCode.NO_FILL))
        }
    }

    fun destroy() {
        listener = null
        removeAllViews()
    }
}
