/*
 * Loads and plays Vungle rewarded ads through the shared reward base. One inner listener class
 * receives every SDK event and routes it through the callbacks and ad stored in fields, so loadAd
 * must run, and showAd must store its callback, before the matching events can reach anyone. The
 * reward event maps to showComplete and the end event to showDismiss.
 */
package com.cymeren.adsbox.vungle

import com.cymeren.adsbox.base.BaseRewardAd
import com.cymeren.adsbox.utils.withoutBidding
import com.vungle.ads.AdConfig
import com.vungle.ads.BaseAd
import com.vungle.ads.RewardedAd
import com.vungle.ads.RewardedAdListener
import com.vungle.ads.VungleError

class VunRewardAd : BaseRewardAd<RewardedAd>("VunRewardAd") {
    /**
     * These fields hold only the latest load callback, ad and show callback; each listener reads
     * them when an event arrives, so a newer call replaces where older ads report.
     */
    private var loadCallback: AdLoadCallback? = null
    private var rewardAd: RewardedAd? = null
    private var showCallback: AdShowCallback? = null

    inner class VunRewardedAdListener : RewardedAdListener {
        override fun onAdClicked(baseAd: BaseAd) {
            showCallback?.showClick()
        }

        override fun onAdEnd(baseAd: BaseAd) {
            showCallback?.showDismiss()
        }

        override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
            // Errors are sent to the stored load callback only; nothing is cleared.
            loadCallback?.loadFailed(adError.message)
        }

        override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
            showCallback?.showFailed(adError.message)
        }


        override fun onAdImpression(baseAd: BaseAd) {
        }

        override fun onAdLeftApplication(baseAd: BaseAd) {
        }


        override fun onAdLoaded(baseAd: BaseAd) {
            // The stored rewardAd is handed over, not the baseAd argument, and nothing is reported
            // if it is null.
            rewardAd?.let {
                loadCallback?.loadSuccess(it)
            }
        }

        override fun onAdRewarded(baseAd: BaseAd) {
            showCallback?.showComplete()
        }

        override fun onAdStart(baseAd: BaseAd) {
            showCallback?.showStart()
        }
    }


    override fun realAdId(adId: String): String {
        return adId.withoutBidding()
    }

    override fun loadAd(loadCallback: AdLoadCallback) {
        if (!VunAdsBox.isInitSuccess) {
            loadCallback.loadFailed("not init")
            return
        }
        this.loadCallback = loadCallback
        val baseAd = RewardedAd(loadCallback.activity, loadCallback.adData.realAdId, AdConfig())
        this.rewardAd = baseAd
        baseAd.adListener = VunRewardedAdListener()
        baseAd.load()
    }

    override fun showAd(showCallback: AdShowCallback) {
        // The loaded ad is looked up by adData.adId, not realAdId; with none, showing fails with
        // "not load" before any callback is stored.
        val ad = getRewardedAd(showCallback.adData.adId)
        if (ad == null) {
            showCallback.showFailed("not load")
            return
        }
        // Stored before play so start, click, reward and end events reach this callback.
        this.showCallback = showCallback
        // If the ad cannot play, a failure is reported.
        if (ad.canPlayAd()) {
            ad.play()
        } else {
            showCallback.showFailed("can not play")
        }

    }
}
