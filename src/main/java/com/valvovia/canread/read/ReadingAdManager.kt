/*
 * Shows interstitial and rewarded ads for the reader screen through AdsProxy and routes their
 * outcomes back to ReaderActivity. An interstitial that fails to load, fails to show or is shown
 * makes the activity dismiss its interstitial state. A rewarded ad carries the novel and chapter
 * ids, and an earned reward unlocks that chapter through the activity.
 */
package com.valvovia.canread.read

import com.valvovia.plugin.ads.AdsInterCallback
import com.valvovia.plugin.ads.AdsProxy
import com.valvovia.plugin.ads.AdsRewardedCallback
import com.valvovia.plugin.ads.AidType
import com.valvovia.plugin.ads.CustomReceiveModel
import com.valvovia.user.LoginStorage

class ReadingAdManager(private val act: ReaderActivity) {

    /**
     * One shared callback holds the ids from the latest showRewardedAd call, so a second call
     * before dismissal replaces the ids the reward will unlock.
     */
    private val rewardCb = object : AdsRewardedCallback() {
        override fun getCustomData(responseId: String?, callbackExtra: Any?): String? {
            return (callbackExtra as? String)
        }

        // The next rewarded ad is preloaded whether or not the reward was earned.
        override fun onAdDismissed(earnedReward: Boolean) {
            super.onAdDismissed(earnedReward)
            if (earnedReward) {
                act.unlockByAdv(novelId, chapterId)
            }
            AdsProxy.preLoadRewardedAd(act, AidType.unlock)
        }
    }

    private val interCb = object : AdsInterCallback() {
        override fun onFailedTryLoad(code: Int?, desc: String?) {
            super.onFailedTryLoad(code, desc)
            act.dismissInterAd()
        }

        override fun onFailedTryShow(code: Int?, desc: String?) {
            super.onFailedTryShow(code, desc)
            act.dismissInterAd()
        }

        override fun onAdShowed() {
            super.onAdShowed()
            act.dismissInterAd()
            onInterAdShowed()
        }
    }

    fun showInterAd() {
        AdsProxy.playInterAd(act, AidType.inter, null, interCb)
    }

    /**
     * The ids must be stored on the callback before playing, because onAdDismissed reads them from
     * there and not from the serialized custom data.
     */
    fun showRewardedAd(novelId: Long, chapterId: Long) {
        this.rewardCb.novelId = novelId
        this.rewardCb.chapterId = chapterId
        AdsProxy.playRewardedAd(
            act, AidType.unlock,
            CustomReceiveModel(3, LoginStorage.getLoginUid(), novelId, chapterId).toGson(),
            rewardCb
        )
    }

    fun onInterAdShowed() {
    }


}
