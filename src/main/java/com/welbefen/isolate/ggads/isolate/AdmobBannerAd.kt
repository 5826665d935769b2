/*
 * Banner adapter for BaseBannerAd that works out adaptive banner sizes in dp and loads Google
 * AdView banners. cacheSize picks an inline or anchored adaptive size and records it. Each loadAd
 * creates a new AdView whose listener forwards events to the base AdCallback. On success the
 * listener hands the view over; on failure it destroys the view. Pause, resume and destroy go
 * straight to the AdView.
 */
package com.welbefen.isolate.ggads.isolate

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.Resources
import com.cymeren.adsbox.base.BaseBannerAd
import com.cymeren.adsbox.utils.withoutBidding
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

class AdmobBannerAd(tagName: String = "AdmobBannerAd") : BaseBannerAd<AdSize, AdView>(tagName) {

    private var size: AdSize = AdSize.BANNER
    /**
     * Built once when the object is created and reused for every banner load, with no content URL.
     */
    private var request: AdRequest = AdmobAdsBox.buildRequest().build()

    override fun cacheSize(
        activity: Activity,
        width: Int?,
        maxHeight: Int?,
        isInline: Boolean
    ): AdSize {
        // Converts pixels to dp, the unit the SDK expects. For example, a 1080 px wide screen at
        // density 2.75 gives 392 dp. A width argument is taken in pixels and replaces the screen
        // width.
        val density = Resources.getSystem().displayMetrics.density
        // 广告尺寸以dp为单位
        var adWidth = (Resources.getSystem().displayMetrics.widthPixels / density).toInt()
        if (width != null) adWidth = (width / density).toInt()
        // Inline with a positive maxHeight gives an inline adaptive size capped at that height.
        // Any other inline request uses the current-orientation inline size. Non-inline requests
        // get an anchored adaptive size.
        return (if (isInline) {
            if (maxHeight != null && maxHeight > 0) {
                AdSize.getInlineAdaptiveBannerAdSize(adWidth, maxHeight)
            } else AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(
                activity,
                adWidth
            )
        } else AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            activity,
            adWidth
        ))
            .apply {
                // Saves the computed size in the size field as it is returned.
                size = this
            }
    }

    override fun destroyAd(bannerAd: AdView) {
        bannerAd.destroy()
    }

    @SuppressLint("MissingPermission")
    override fun loadAd(
        activity: Activity,
        size: AdSize,
        callback: AdCallback
    ) {
        // Fails right away with code "0" before any AdView is created.
        if (!AdmobAdsBox.isInitSuccess) {
            callback.loadFailed("0", "not init")
            return
        }
        // The view is built on callback.activity, not on the activity parameter. The listener is
        // attached before loadAd so that no event is missed.
        AdView(callback.activity).apply {
            adListener = AdmobBannerAdListener(this, callback)
            adUnitId = callback.adData.realAdId
            setAdSize(size)
            loadAd(request)
        }
    }

    override fun pauseAd(bannerAd: AdView) {
        bannerAd.pause()
    }

    override fun resumeAd(bannerAd: AdView) {
        bannerAd.resume()
    }

    override fun realAdId(adId: String): String {
        // In test mode this returns a fixed test unit ID. Otherwise it returns the given ID passed
        // through withoutBidding.
        return if (AdmobAdsBox.isTest) "ca-app-pub-3940256099942544/9214589741"
        else adId.withoutBidding()
    }

    /**
     * 横幅广告监听
     */
    inner class AdmobBannerAdListener(
        private val bannerView: AdView,
        private val callback: BaseBannerAd<AdSize, AdView>.AdCallback
    ) :
        AdListener() {
        /**
         * Becomes true once the loaded view has been passed to the callback. From then on the
         * callback owns the view and is responsible for destroying it.
         */
        private var handedOver = false

        /**
         * 点击
         */
        override fun onAdClicked() {
            callback.click()
        }

        /**
         * 关闭
         */
        override fun onAdClosed() {
            callback.closed()
        }

        /**
         * 加载失败
         */
        override fun onAdFailedToLoad(error: LoadAdError) {
            callback.loadFailed(error.code.toString(), error.message)
            // A failure before hand-over destroys the view here, since nothing else holds a
            // reference to it.
            if (!handedOver) bannerView.destroy()
        }

        /**
         * 展示
         */
        override fun onAdImpression() {
            callback.impression()
        }

        /**
         * 加载成功
         */
        override fun onAdLoaded() {
            handedOver = true
            callback.loadSuccess(bannerView)
        }

        /**
         * 打开
         */
        override fun onAdOpened() {
            callback.opened()
        }

        override fun onAdSwipeGestureClicked() {
            callback.swipeGestureClicked()
        }

    }


}
