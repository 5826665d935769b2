/*
 * Adapts Unity banner views to the shared banner base: ad ids lose their bidding marker, every
 * request gets the standard banner size whatever width or height is asked for, and a BannerView is
 * created and loaded only after UnityAdsBox reports a successful init. The inner listener turns
 * Unity banner events into AdCallback calls, and destroyAd detaches that listener before
 * destroying the view.
 */
package com.cymeren.adsbox.unity

import android.app.Activity
import com.cymeren.adsbox.base.BaseBannerAd
import com.cymeren.adsbox.utils.withoutBidding
import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize

class UnityBannerAd : BaseBannerAd<UnityBannerSize, BannerView>("UnityBannerAd") {
    override fun realAdId(adId: String): String {
        return adId.withoutBidding()
    }

    override fun cacheSize(
        activity: Activity,
        width: Int?,
        maxHeight: Int?,
        isInline: Boolean,
    ): UnityBannerSize {
        return UnityBannerSize.standard
    }

    override fun loadAd(
        activity: Activity,
        size: UnityBannerSize,
        callback: AdCallback,
    ) {
        if (!UnityAdsBox.isInitSuccess) {
            // Without a successful init the load fails at once with code "0" and no view is
            // created.
            callback.loadFailed("0", "not init")
            return
        }

        val ad = BannerView(activity, callback.adData.realAdId, size)
        ad.listener = UnityBannerAdListener(callback)
        ad.load()
    }

    inner class UnityBannerAdListener(
        val callback: BaseBannerAd<UnityBannerSize, BannerView>.AdCallback,
    ) : BannerView.IListener {
        /**
         * Becomes true when the view goes to loadSuccess; after that a failure event no longer
         * destroys it.
         */
        private var handedOver = false

        override fun onBannerClick(bannerAdView: BannerView) {
            callback.click()
        }

        override fun onBannerFailedToLoad(
            bannerAdView: BannerView,
            errorInfo: BannerErrorInfo,
        ) {
            // A null error code is reported as "0", the same code as the not-init failure.
            val code = errorInfo.errorCode?.toString() ?: "0"
            callback.loadFailed(code, errorInfo.errorMessage)
            if (!handedOver) destroyAd(bannerAdView)
        }

        override fun onBannerLeftApplication(bannerView: BannerView) {
            // Leaving the application is reported as closed, whereas the Vungle banner reports it
            // as a click.
            callback.closed()
        }

        override fun onBannerLoaded(bannerView: BannerView) {
            handedOver = true
            callback.loadSuccess(bannerView)
        }

        override fun onBannerShown(bannerAdView: BannerView) {
            callback.impression()
        }
    }

    override fun pauseAd(bannerAd: BannerView) {
    }

    override fun resumeAd(bannerAd: BannerView) {
    }

    override fun destroyAd(bannerAd: BannerView) {
        // The listener is cleared first so the destroyed view sends no further events to the
        // callback.
        bannerAd.listener = null
        bannerAd.destroy()
    }
}
