/*
 * Loads Mintegral banners for the shared banner base. loadAd builds an MBBannerView from the
 * comma-separated real id and a fixed size, and a listener for each view turns SDK events into
 * base callbacks. The view reaches the base only through loadSuccess; after that the base drives
 * pause, resume and destroy on it.
 */
package com.cymeren.adsbox.mintegral

import android.app.Activity
import android.widget.FrameLayout
import com.cymeren.adsbox.base.BaseBannerAd
import com.cymeren.adsbox.utils.AdSizeUtils
import com.cymeren.adsbox.utils.withoutBidding
import com.mbridge.msdk.out.BannerAdListener
import com.mbridge.msdk.out.BannerSize
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBridgeIds

class MintegralBannerAd : BaseBannerAd<BannerSize, MBBannerView>("MintegralBannerAd") {


    override fun realAdId(adId: String): String {
        return if (MintegralAdsBox.isTest) "YOUR_PLACEMENT_ID,YOUR_UNIT_ID" else adId.withoutBidding()
    }


    /**
     * Ignores width, maxHeight and isInline, so every call gives the same size. Its height of 50
     * later becomes the view's layout height in dp.
     */
    override fun cacheSize(activity: Activity, width: Int?,maxHeight:Int?,isInline: Boolean): BannerSize {
        return BannerSize(4, 320,50)
    }


    /**
     * Only detaches the listener, so later SDK events no longer reach the callback.
     */
    override fun destroyAd(bannerAd: MBBannerView) {
        bannerAd.setBannerAdListener(null)
    }


    override fun loadAd(activity: Activity, size: BannerSize, callback: AdCallback) {
        // Reports failure at once with code "0" when init has not succeeded, so no view is
        // created.
        if (!MintegralAdsBox.isInitSuccess) {
            callback.loadFailed("0", "not init")
            return
        }
        // realAdId holds "placementId,unitId"
        val details = callback.adData.realAdId.split(',')
        // The view is built on callback.activity, not on the activity parameter.
        val bannerView = MBBannerView(callback.activity)
        bannerView.init(size, details[0], details[1])
        bannerView.setBannerAdListener(MintegralBannerAdListener(bannerView, size.height, callback))
        bannerView.setAllowShowCloseBtn(false)
        bannerView.load()
    }


    override fun pauseAd(bannerAd: MBBannerView) {
        bannerAd.onPause()
    }


    override fun resumeAd(bannerAd: MBBannerView) {
        bannerAd.onResume()
    }


    inner class MintegralBannerAdListener(
        private val bannerView: MBBannerView,
        val height: Float,
        val callback: BaseBannerAd<BannerSize, MBBannerView>.AdCallback
    ) : BannerAdListener {
        /**
         * Set once the view has been handed to the base. A later load failure then leaves the
         * listener in place on a view the base now owns.
         */
        private var handedOver = false

        override fun closeFullScreen(ids: MBridgeIds?) {
        }

        override fun onClick(ids: MBridgeIds?) {
            callback.click()
        }

        override fun onCloseBanner(ids: MBridgeIds?) {
            callback.closed()
        }

        override fun onLeaveApp(ids: MBridgeIds?) {
        }

        override fun onLoadFailed(ids: MBridgeIds?, errorMsg: String?) {
            callback.loadFailed("0", errorMsg)
            if (!handedOver) destroyAd(bannerView)
        }

        override fun onLoadSuccessed(ids: MBridgeIds?) {
            // Width fills the parent and height is size.height converted from dp. For example, 50
            // dp goes through AdSizeUtils.dp2px.
            bannerView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, AdSizeUtils.dp2px(height))
            handedOver = true
            callback.loadSuccess(bannerView)
        }

        override fun onLogImpression(ids: MBridgeIds?) {
            callback.opened()
        }

        override fun showFullScreen(ids: MBridgeIds?) {
        }
    }
}
