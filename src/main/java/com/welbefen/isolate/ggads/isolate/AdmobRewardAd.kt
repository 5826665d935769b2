/*
 * Wraps the rewarded format behind BaseRewardAd in the same load-then-show order. loadAd asks
 * RewardedAd.load for the resolved unit id and forwards success or the error message. showAd takes
 * the stored ad by adId and optionally attaches server-side verification data. It then maps the
 * SDK's shown, failed, dismissed and reward events to showCallback's start, failed, dismiss and
 * complete calls. Unlike the open-ad wrapper, failures here carry only a message and no code.
 */
package com.welbefen.isolate.ggads.isolate

import android.annotation.SuppressLint
import com.cymeren.adsbox.base.BaseRewardAd
import com.cymeren.adsbox.utils.withoutBidding
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions

class AdmobRewardAd : BaseRewardAd<RewardedAd>("AdmobRewardAd") {

    /**
     * In test mode a single fixed unit id replaces every id; otherwise the id goes through
     * withoutBidding.
     */
    override fun realAdId(adId: String): String {
        return if (AdmobAdsBox.isTest) "ca-app-pub-3940256099942544/5224354917"
        else adId.withoutBidding()
    }

    @SuppressLint("VisibleForTests")
    override fun loadAd(loadCallback: AdLoadCallback) {
        if (!AdmobAdsBox.isInitSuccess) {
            loadCallback.loadFailed("not init")
            return
        }

        val request = AdmobAdsBox.buildRequest(loadCallback.adData.extra.toString()).build()
        RewardedAd.load(
            loadCallback.activity,
            loadCallback.adData.realAdId,
            request,
            object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    loadCallback.loadSuccess(ad)
                }

                override fun onAdFailedToLoad(err: LoadAdError) {
                    loadCallback.loadFailed(err.message)
                }
            }
        )
    }

    override fun showAd(showCallback: AdShowCallback) {
        val rewardedAd = getRewardedAd(showCallback.adData.adId)
        if (rewardedAd == null) {
            showCallback.showFailed("not load")
            return
        }

        // Custom data is attached only when extra is non-null, using its toString(), so that the
        // server-side reward callback can carry it.
        showCallback.adData.extra?.let { ed ->
            rewardedAd.serverSideVerificationOptions = ServerSideVerificationOptions.Builder()
                .setCustomData(ed.toString())
                .build()
        }

        // One object serves as both the content callback and the reward listener, so showComplete
        // comes from onUserEarnedReward and not from dismissal.
        val fullScreenContentCallback = object : FullScreenContentCallback(),
            OnUserEarnedRewardListener {
            override fun onAdDismissedFullScreenContent() {
                showCallback.showDismiss()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                showCallback.showFailed(adError.message)
            }

            override fun onAdShowedFullScreenContent() {
                showCallback.showStart()
            }

            override fun onUserEarnedReward(rewardItem: RewardItem) {
                showCallback.showComplete()
            }
        }

        rewardedAd.fullScreenContentCallback = fullScreenContentCallback
        rewardedAd.show(showCallback.activity, fullScreenContentCallback)
    }
}
