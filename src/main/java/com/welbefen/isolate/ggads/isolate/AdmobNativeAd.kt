/*
 * Native ad adapter for BaseNativeAd. loadAd builds an AdLoader that asks for a single image with
 * muted video, sends each loaded NativeAd to handleLoadedNativeAd, and routes lifecycle events
 * through NativeAdListener. adView binds a loaded ad into views the caller supplies in AdData.
 * This instance is the paid-event listener for every ad it loads and forwards revenue to the
 * PayCallback given to setCallback. Pause, resume and stop act on the ad's video controller.
 */
package com.welbefen.isolate.ggads.isolate

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import com.cymeren.adsbox.base.BaseNativeAd
import com.cymeren.adsbox.base.bean.PayAdValue
import com.cymeren.adsbox.base.cakllback.PayCallback
import com.cymeren.adsbox.utils.withoutBidding
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView

class AdmobNativeAd : BaseNativeAd<NativeAd>("AdmobNativeAd"), OnPaidEventListener {

    /**
     * Shared by every ad this instance loads. While it is null, paid events are dropped.
     */
    private var payCallback: PayCallback? = null

    @SuppressLint("MissingPermission")
    override fun loadAd(activity: Activity, callback: AdCallback) {
        AdLoader
            .Builder(activity, callback.adData.realAdId)
            .forNativeAd { ad ->
                this.handleLoadedNativeAd(activity, this, callback, ad)
            }
            .withNativeAdOptions(
                NativeAdOptions.Builder()
                    .setRequestMultipleImages(false)
                    .setVideoOptions(
                        VideoOptions.Builder()
                            .setStartMuted(true)// 设置视频为静音
                            .build()
                    )
                    .build()
            )
            .withAdListener(NativeAdListener(callback)) //添加广告加载监听回调
            .build()
            .loadAd(AdmobAdsBox.buildRequest(callback.adData.extra?.toString()).build())
    }

    inner class NativeAdListener(private val callback: BaseNativeAd<NativeAd>.AdCallback) : AdListener() {

        override fun onAdClicked() {
            callback.clicked()
        }

        override fun onAdClosed() {
            callback.closed()
        }

        override fun onAdFailedToLoad(error: LoadAdError) {
            callback.failedToLoad(error.code, error.message)
        }

        override fun onAdImpression() {
            callback.impression()
        }

        /**
         * Calls loaded only when adData.nativeAd is already set; otherwise the event is ignored.
         * Ads also reach the callback through handleLoadedNativeAd.
         */
        override fun onAdLoaded() {
            callback
                .adData
                .nativeAd
                ?.let {
                    callback.loaded(it)
                }

        }

        override fun onAdOpened() {
            callback.opened()
        }

        override fun onAdSwipeGestureClicked() {
            callback.swipeGestureClicked()
        }


    }

    override fun destroyAd(nativeAd: NativeAd) {
        nativeAd.destroy()
    }

    /**
     * This and the two methods below do nothing when the ad has no media content or no video
     * controller.
     */
    override fun pauseAd(nativeAd: NativeAd) {
        nativeAd.mediaContent?.apply {
            videoController?.pause()
        }
    }

    override fun resumeAd(nativeAd: NativeAd) {
        nativeAd.mediaContent?.apply {
            videoController?.play()
        }
    }

    override fun stopAd(nativeAd: NativeAd) {
        nativeAd.mediaContent?.apply {
            videoController?.stop()
        }
    }

    override fun adView(adData: AdData): View? {
        var nativeAdView: NativeAdView? = null
        // Returns null unless the ad, the ad view, the media view and the headline view are all
        // present.
        if (adData.nativeAd == null ||
            adData.nativeAdView == null ||
            adData.mediaView == null ||
            adData.tvHeadline == null
        ) {
            return nativeAdView
        }
        // Copies the ad into a local variable so that the non-null value can be used below.
        val nativeAd = adData.nativeAd ?: return nativeAdView
        // The casts expect the caller to supply a NativeAdView and a MediaView. Any other view
        // type throws a ClassCastException.
        nativeAdView = adData.nativeAdView as NativeAdView
        val mediaView = adData.mediaView as MediaView
        nativeAdView.mediaView = mediaView
        nativeAdView.headlineView = adData.tvHeadline
        adData.tvHeadline?.text = nativeAd.headline
        // Media content is attached only when the ad has some; otherwise the MediaView keeps
        // whatever it showed before.
        nativeAd.mediaContent?.let {
            mediaView.mediaContent = it
        }
        // Called after the asset views are attached, so they are registered together with the ad.
        nativeAdView.setNativeAd(nativeAd)
        return nativeAdView
    }

    private fun handleLoadedNativeAd(
        activity: Activity,
        nativeHelper: AdmobNativeAd,
        callback: AdCallback,
        nativeAd: NativeAd
    ) {
        // An ad that arrives while the activity is finishing or being recreated is destroyed here.
        // The callback then hears nothing from this path.
        if (activity.isFinishing || activity.isChangingConfigurations) {
            nativeAd.destroy()
            return
        }
        // Sends this ad's paid events to the onPaidEvent method below.
        nativeAd.onPaidEventListener = nativeHelper
        callback.loaded(nativeAd)
    }

    /**
     * In test mode this returns a fixed test unit ID. Otherwise it returns the given ID passed
     * through withoutBidding.
     */
    override fun realAdId(adId: String): String {
        return if (AdmobAdsBox.isTest) "ca-app-pub-3940256099942544/2247696110"
        else adId.withoutBidding()
    }

    override fun setCallback(payCb: PayCallback?) {
        payCallback = payCb
    }

    /**
     * Passes the constant 4 as the first argument, along with the SDK's precision type, currency
     * code and value in micros. This happens only when a PayCallback has been set.
     */
    override fun onPaidEvent(adValue: AdValue) {
        payCallback?.apply {
            onPaidEvent(
                4,
                PayAdValue(
                    type = adValue.precisionType,
                    code = adValue.currencyCode,
                    micros = adValue.valueMicros
                )
            )
        }
    }
}
