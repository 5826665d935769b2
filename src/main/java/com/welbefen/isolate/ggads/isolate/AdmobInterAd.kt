/*
 * Interstitial adapter for BaseInterAd. loadAd asks the SDK for an InterstitialAd and LoadListener
 * passes the result or the error to the load callback. showAd fetches an ad through getInterAd by
 * adId, attaches a ShowListener and shows it. If no ad comes back, showAd reports failure with
 * code -1 and "not load".
 */
package com.welbefen.isolate.ggads.isolate

import com.cymeren.adsbox.base.BaseInterAd
import com.cymeren.adsbox.utils.withoutBidding
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class AdmobInterAd : BaseInterAd<InterstitialAd>("AdmobInterAd") {

    override fun loadAd(loadCallback: AdLoadCallback) {
        // Reports -1 "not init" without calling the SDK until initialization has succeeded.
        if (!AdmobAdsBox.isInitSuccess) {
            loadCallback.loadFailed(-1, "not init")
            return
        }
        // adData.extra, turned into a string, becomes the content URL. A null or empty value
        // leaves the request without one.
        InterstitialAd.load(
            loadCallback.activity,
            loadCallback.adData.realAdId,
            AdmobAdsBox.buildRequest(loadCallback.adData.extra?.toString()).build(),
            LoadListener(loadCallback)
        )
    }

    override fun realAdId(adId: String?): String {
        return if (AdmobAdsBox.isTest) "ca-app-pub-3940256099942544/1033173712"
        else adId.orEmpty().withoutBidding()
    }

    override fun showAd(showCallback: AdShowCallback) {
        val interAd = getInterAd(showCallback.adData.adId)
        if (interAd == null) {
            showCallback.failedToShowFullScreenContent(-1, "not load")
            return
        }
        // One listener serves as both the full-screen callback and the paid-event listener. It is
        // attached before show() so the shown, dismissed and failed events reach the callback.
        ShowListener(showCallback).apply {
            interAd.fullScreenContentCallback = this
            interAd.onPaidEventListener = this
        }
        interAd.show(showCallback.activity)
    }


    /**
     * 加载监听
     */
    class LoadListener(private val callback: BaseInterAd<InterstitialAd>.AdLoadCallback) :
        InterstitialAdLoadCallback() {
        override fun onAdLoaded(ad: InterstitialAd) {
            callback.loadSuccess(ad)
        }

        override fun onAdFailedToLoad(error: LoadAdError) {
            callback.loadFailed(error.code, error.message)
        }

    }


    /**
     * 展示插屏广告监听
     */
    class ShowListener(private val callback: BaseInterAd<InterstitialAd>.AdShowCallback) :
        FullScreenContentCallback(), OnPaidEventListener {

        override fun onAdDismissedFullScreenContent() {
            callback.dismissedFullScreenContent()
        }

        override fun onAdFailedToShowFullScreenContent(error: AdError) {
            callback.failedToShowFullScreenContent(error.code, error.message)
        }

        override fun onAdShowedFullScreenContent() {
            callback.showedFullScreenContent()
        }

        override fun onPaidEvent(adValue: AdValue) {

        }

    }
}
