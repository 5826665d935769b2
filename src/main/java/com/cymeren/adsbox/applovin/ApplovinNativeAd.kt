package com.cymeren.adsbox.applovin

import android.app.Activity
import com.cymeren.adsbox.base.BaseNativeAd
import com.cymeren.adsbox.base.cakllback.PayCallback
import com.cymeren.adsbox.utils.withoutBidding

/**
 * AppLovin native unit. No AppLovin box is initialised in this app, so a load always fails as
 * "not init".
 */
class ApplovinNativeAd : BaseNativeAd<Any>("ApplovinNativeAd") {
    override fun realAdId(adId: String): String = adId.withoutBidding()

    override fun loadAd(activity: Activity, callback: AdCallback) {
        callback.failedToLoad(0, "not init")
    }

    override fun destroyAd(nativeAd: Any) = Unit

    override fun pauseAd(nativeAd: Any) = Unit

    override fun resumeAd(nativeAd: Any) = Unit

    override fun stopAd(nativeAd: Any) = Unit

    override fun setCallback(payCb: PayCallback?) = Unit
}
