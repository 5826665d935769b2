/*
 * Adapts Vungle banner ads to the shared banner base: ids lose their bidding marker, every request
 * uses the fixed BANNER size, and a BannerAd is created and loaded only once VunAdsBox reports a
 * successful init. A per-ad inner listener maps Vungle events onto AdCallback and keeps the
 * BannerAd so it can hand it over on load or destroy it on failure. adView reads the banner's view
 * back from AdData, and destroyAd detaches the listener before finishing the ad.
 */
package com.cymeren.adsbox.vungle

import android.app.Activity
import android.view.View
import com.cymeren.adsbox.base.BaseBannerAd
import com.cymeren.adsbox.utils.withoutBidding
import com.vungle.ads.BannerAd
import com.vungle.ads.BannerAdListener
import com.vungle.ads.BannerAdSize
import com.vungle.ads.BaseAd
import com.vungle.ads.VungleError

class VunBannerAd : BaseBannerAd<BannerAdSize, BannerAd>("VunBannerAd") {

    inner class VunBannerAdListener(
        private val bannerAd: BannerAd,
        private val callback: BaseBannerAd<BannerAdSize, BannerAd>.AdCallback,
    ) : BannerAdListener {
        /**
         * Becomes true once the ad goes to loadSuccess; a later failure then leaves it alone.
         */
        private var handedOver = false

        override fun onAdClicked(baseAd: BaseAd) {
            callback.click()
        }

        override fun onAdEnd(baseAd: BaseAd) {
        }

        override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
            // The failing placement id is passed in the first argument, where the Unity banner
            // passes an error code.
            callback.loadFailed(baseAd.placementId, adError.message)
            if (!handedOver) destroyAd(bannerAd)
        }

        override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
        }


        override fun onAdImpression(baseAd: BaseAd) {
            callback.impression()
        }

        override fun onAdLeftApplication(baseAd: BaseAd) {
            // Leaving the application is reported as another click, not as closed as in the Unity
            // banner.
            callback.click()
        }


        override fun onAdLoaded(baseAd: BaseAd) {
            handedOver = true
            callback.loadSuccess(bannerAd)
        }

        override fun onAdStart(baseAd: BaseAd) {
        }
    }

    override fun adView(adData: AdData): View? {
        // Null when AdData holds no banner yet.
        return adData.bannerAd?.bannerView
    }

    override fun realAdId(adId: String): String {
        return adId.withoutBidding()
    }

    override fun cacheSize(
        activity: Activity,
        width: Int?,
        maxHeight: Int?,
        isInline: Boolean,
    ): BannerAdSize {
        return BannerAdSize.BANNER
    }

    override fun loadAd(
        activity: Activity,
        size: BannerAdSize,
        callback: AdCallback,
    ) {
        if (!VunAdsBox.isInitSuccess) {
            // Without a successful init the load fails at once with code "0" and no BannerAd is
            // created.
            callback.loadFailed("0", "not init")
            return
        }
        val bannerAd = BannerAd(activity, callback.adData.realAdId, size)
        bannerAd.adListener = VunBannerAdListener(bannerAd, callback)
        bannerAd.load()
    }

    override fun pauseAd(bannerAd: BannerAd) {
    }

    override fun resumeAd(bannerAd: BannerAd) {
    }

    override fun destroyAd(bannerAd: BannerAd) {
        bannerAd.adListener = null
        bannerAd.finishAd()
    }
}
