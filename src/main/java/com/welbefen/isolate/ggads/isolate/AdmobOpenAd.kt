/*
 * Wraps the Google Mobile Ads app open format behind BaseOpenAd. loadAd requests an AppOpenAd and
 * reports the result to the load callback. showAd later fetches the stored ad by id and passes its
 * full-screen events to the show callback. A load must succeed before showAd, otherwise showAd
 * reports "not load".
 */
package com.welbefen.isolate.ggads.isolate

import com.cymeren.adsbox.base.BaseOpenAd
import com.cymeren.adsbox.utils.withoutBidding
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date

class AdmobOpenAd : BaseOpenAd<AppOpenAd>("AdmobOpenAd") {

    /**
     * Wall-clock milliseconds of the latest successful load; it stays 0 until an ad loads.
     */
    var loadTime: Long = 0

    /**
     * In test mode every id maps to one fixed unit id; otherwise the given id is passed through
     * withoutBidding.
     */
    override fun realAdId(adId: String): String {
        return if (AdmobAdsBox.isTest) "ca-app-pub-3940256099942544/9257395921"
        else adId.withoutBidding()
    }

    override fun loadAd(loadCallback: AdLoadCallback) {
        // Reports code -1 without contacting the SDK when AdmobAdsBox has not finished
        // initialising.
        if (!AdmobAdsBox.isInitSuccess) {
            loadCallback.loadFailed(-1, "not init")
            return
        }

        val request = AdmobAdsBox.buildRequest(loadCallback.adData.extra.toString()).build()
        AppOpenAd.load(loadCallback.activity,
            loadCallback.adData.realAdId,
            request,
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    loadCallback.loadFailed(adError.code, adError.message)
                }

                override fun onAdLoaded(ad: AppOpenAd) {
                    loadTime = Date().time
                    loadCallback.loadSuccess(ad)
                }
            })
    }

    override fun showAd(showCallback: AdShowCallback) {
        val openAd = getOpenAd(showCallback.adData.adId)
        if (openAd == null) {
            showCallback.failedToShowFullScreenContent(-1, "not load")
            return
        }

        // The callback is installed before show so that the shown, failed and dismissed events
        // reach showCallback.
        openAd.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                showCallback.dismissedFullScreenContent()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                showCallback.failedToShowFullScreenContent(adError.code, adError.message)
            }

            override fun onAdShowedFullScreenContent() {
                showCallback.showedFullScreenContent()
            }
        }

        openAd.show(showCallback.activity)
    }
}
