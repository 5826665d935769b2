package com.cymeren.adsbox.applovin

import android.app.Activity
import android.view.View
import com.cymeren.adsbox.base.BaseBannerAd
import com.cymeren.adsbox.utils.withoutBidding

/**
 * AppLovin banner unit. No AppLovin box is initialised in this app, so a load always fails as
 * "not init" and no view is made.
 */
class ApplovinBannerAd : BaseBannerAd<Any, View>("ApplovinBannerAd") {
    override fun realAdId(adId: String): String = adId.withoutBidding()

    override fun cacheSize(activity: Activity, width: Int?, maxHeight: Int?, isInline: Boolean): Any = Unit

    override fun loadAd(activity: Activity, size: Any, callback: AdCallback) {
        callback.loadFailed("0", "not init")
    }

    override fun destroyAd(bannerAd: View) = Unit

    override fun pauseAd(bannerAd: View) = Unit

    override fun resumeAd(bannerAd: View) = Unit
}
