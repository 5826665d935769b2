/*
 * Loads and shows Mintegral rewarded videos for the reward base. loadAd stores the load callback
 * and a new MBRewardVideoHandler, and showAd stores the show callback before calling show. One
 * listener class reads those fields when SDK events arrive, so each event goes to whichever
 * callbacks were stored most recently.
 */
package com.cymeren.adsbox.mintegral

import com.cymeren.adsbox.base.BaseRewardAd
import com.cymeren.adsbox.utils.withoutBidding
import com.mbridge.msdk.out.MBRewardVideoHandler
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoListener

class MintegralRewardAd : BaseRewardAd<MBRewardVideoHandler>("MintegralRewardAd") {
    /**
     * Replaced on each loadAd. The listener hands this handler to loadSuccess once the video has
     * loaded.
     */
    private var rewardAd: MBRewardVideoHandler? = null
    private var showCallback: AdShowCallback? = null
    private var loadCallback: AdLoadCallback? = null

    override fun loadAd(loadCallback: AdLoadCallback) {
        if (!MintegralAdsBox.isInitSuccess) {
            loadCallback.loadFailed("not init")
            return
        }
        // Stored only after the init check passes, so a failed init leaves the previous callback
        // in place.
        this.loadCallback = loadCallback
        // realAdId holds "placementId,unitId"
        val details = loadCallback.adData.realAdId.split(',')
        val rewardVideoHandler = MBRewardVideoHandler(loadCallback.activity, details[0], details[1])
        rewardAd = rewardVideoHandler
        rewardVideoHandler.setRewardVideoListener(MintegraladRewardedAdListener())
        rewardVideoHandler.load()
    }


    override fun showAd(showCallback: AdShowCallback) {
        // The ad is looked up by adData.adId, not realAdId. When none is found, the return leaves
        // showAd without storing showCallback.
        val rewardedAd = getRewardedAd(showCallback.adData.adId) ?: showCallback.run {
            showFailed("not load")
            return
        }
        this.showCallback=showCallback
        // show() runs only when the handler reports ready. Otherwise "not ready" is reported.
        if (rewardedAd.isReady){
            rewardedAd.show()
        } else {
            showCallback.showFailed("not ready")
        }
    }

    override fun realAdId(adId: String): String {
        return if (MintegralAdsBox.isTest) "YOUR_PLACEMENT_ID,YOUR_UNIT_ID" else adId.withoutBidding()
    }


    inner class MintegraladRewardedAdListener : RewardVideoListener {
        override fun onAdClose(ids: MBridgeIds, rewardInfo: RewardInfo) {
            showCallback?.showDismiss()
        }

        override fun onAdShow(ids: MBridgeIds) {
            showCallback?.showStart()
        }

        override fun onEndcardShow(ids: MBridgeIds) {

        }

        /**
         * Ignored; the handler is reported only from onVideoLoadSuccess below.
         */
        override fun onLoadSuccess(ids: MBridgeIds) {
        }

        override fun onShowFail(ids: MBridgeIds, errorMsg: String) {
            showCallback?.showFailed(errorMsg)
        }

        override fun onVideoAdClicked(ids: MBridgeIds) {
            showCallback?.showClick()
        }

        override fun onVideoComplete(ids: MBridgeIds) {
            showCallback?.showComplete()
        }

        override fun onVideoLoadFail(ids: MBridgeIds, errorMsg: String) {
            loadCallback?.loadFailed(errorMsg)
        }

        override fun onVideoLoadSuccess(ids: MBridgeIds) {
            // If rewardAd is null, nothing is reported. The handler reported is the latest one
            // stored by loadAd.
            rewardAd?.let {
                loadCallback?.loadSuccess(it)
            }
        }
    }
}
