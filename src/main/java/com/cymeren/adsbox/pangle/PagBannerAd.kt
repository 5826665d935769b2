/*
 * Loads Pangle banners for the shared banner base. loadAd requests an ad of a fixed size. On load,
 * the listener attaches an interaction listener before handing the ad to the base, which later
 * tears it down through destroyAd.
 */
package com.cymeren.adsbox.pangle

import android.app.Activity
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize
import com.cymeren.adsbox.base.BaseBannerAd
import com.cymeren.adsbox.utils.withoutBidding

class PagBannerAd : BaseBannerAd<PAGBannerSize, PAGBannerAd>("PagBannerAd") {

    /**
     * Unlike the Mintegral banner, no test id is substituted here; the id only goes through
     * withoutBidding.
     */
    override fun realAdId(adId: String): String {
        return adId.withoutBidding()
    }

    /**
     * Ignores all arguments and always requests 320x50.
     */
    override fun cacheSize(activity: Activity, width: Int?, maxHeight: Int?, isInline: Boolean): PAGBannerSize {
        return PAGBannerSize.BANNER_W_320_H_50
    }

    /**
     * Clears the listener first, then releases the ad.
     */
    override fun destroyAd(bannerAd: PAGBannerAd) {
        bannerAd.setAdInteractionListener(null)
        bannerAd.destroy()
    }

    override fun loadAd(activity: Activity, size: PAGBannerSize, callback: AdCallback) {
        if (!PagAdsBox.isInitSuccess) {
            callback.loadFailed("0", "not init")
            return
        }
        PAGBannerAd.loadAd(callback.adData.realAdId, PAGBannerRequest(size), PagBannerAdListener(callback))
    }

    /**
     * Pause and resume do nothing for this network.
     */
    override fun pauseAd(bannerAd: PAGBannerAd) {
    }

    override fun resumeAd(bannerAd: PAGBannerAd) {
    }

    inner class PagBannerAdListener(val callback: BaseBannerAd<PAGBannerSize, PAGBannerAd>.AdCallback) : PAGBannerAdLoadListener {
        override fun onError(code: Int, message: String) {
            // The SDK's numeric code is passed on as a string, e.g. code 3 becomes "3".
            callback.loadFailed(code.toString(), message)
        }

        override fun onAdLoaded(bannerAd: PAGBannerAd) {
            // Attached before loadSuccess, so even the first impression after handover reaches
            // opened.
            bannerAd.setAdInteractionListener(object : PAGBannerAdInteractionListener {
                override fun onAdClicked() {
                    callback.click()
                }

                override fun onAdDismissed() {
                    callback.closed()
                }

                override fun onAdShowed() {
                    callback.opened()
                }

            })
            callback.loadSuccess(bannerAd)
        }
    }

}
