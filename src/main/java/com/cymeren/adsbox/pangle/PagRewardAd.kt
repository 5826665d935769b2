/*
 * Loads and shows Pangle rewarded ads for the reward base. loadAd passes the loaded PAGRewardedAd
 * straight to loadSuccess without keeping it. showAd fetches the ad back from the base by ad id,
 * attaches a fresh interaction listener that maps SDK events to show callbacks, and shows it on
 * the callback's activity.
 */
package com.cymeren.adsbox.pangle

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest
import com.cymeren.adsbox.base.BaseRewardAd
import com.cymeren.adsbox.utils.withoutBidding

class PagRewardAd : BaseRewardAd<PAGRewardedAd>("PagRewardAd") {


    override fun loadAd(loadCallback: AdLoadCallback) {
        // Without a successful init, the failure is reported at once and no request is made.
        if (!PagAdsBox.isInitSuccess) {
            loadCallback.loadFailed("not init")
            return
        }
        PAGRewardedAd.loadAd(loadCallback.adData.realAdId, PAGRewardedRequest(), object : PAGRewardedAdLoadListener {
            override fun onError(code: Int, message: String) {
                loadCallback.loadFailed(message)
            }

            override fun onAdLoaded(rewardedAd: PAGRewardedAd) {
                loadCallback.loadSuccess(rewardedAd)
            }
        })
    }

    override fun realAdId(adId: String): String {
        return adId.withoutBidding()
    }


    override fun showAd(showCallback: AdShowCallback) {
        // Lookup uses adData.adId. If nothing is found, showFailed("not load") is reported and the
        // return leaves showAd.
        val rewardedAd= getRewardedAd(showCallback.adData.adId)?:showCallback.run {
            showFailed("not load")
            return
        }
        rewardedAd.setAdInteractionListener(object : PAGRewardedAdInteractionListener {
            override fun onAdShowed() {
                showCallback.showStart()
            }

            override fun onAdClicked() {
                showCallback.showClick()
            }

            override fun onAdDismissed() {
                showCallback.showDismiss()
            }

            // Earning the reward is reported as showComplete. A reward failure below is ignored,
            // so the callback then hears only the dismiss.
            override fun onUserEarnedReward(rewardItem: PAGRewardItem) {
                showCallback.showComplete()
            }

            override fun onUserEarnedRewardFail(code: Int, message: String) {
            }
        })
        rewardedAd.show(showCallback.activity)
    }
}
