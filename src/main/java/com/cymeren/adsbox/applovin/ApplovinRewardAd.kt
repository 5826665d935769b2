package com.cymeren.adsbox.applovin

import com.cymeren.adsbox.base.BaseRewardAd
import com.cymeren.adsbox.utils.withoutBidding

/**
 * AppLovin rewarded unit. No AppLovin box is initialised in this app, so a load always fails as
 * "not init" and the placement walk moves on to the next unit.
 */
class ApplovinRewardAd : BaseRewardAd<Any>("ApplovinRewardAd") {
    override fun realAdId(adId: String): String = adId.withoutBidding()

    override fun loadAd(loadCallback: AdLoadCallback) {
        loadCallback.loadFailed("not init")
    }

    override fun showAd(showCallback: AdShowCallback) {
        showCallback.showFailed("not init")
    }
}
