/*
 * Singleton that starts the Google Mobile Ads SDK and builds the ad requests used by the banner,
 * interstitial and native loaders. init runs the base setup and then MobileAds.initialize. That
 * call finishes asynchronously and marks success or failure through logInitializationStatus. The
 * banner and interstitial loaders check isInitSuccess before they request an ad.
 */
package com.welbefen.isolate.ggads.isolate

import android.content.Context
import com.cymeren.adsbox.base.BaseAdsBox
import com.cymeren.adsbox.base.cakllback.AdInitCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.initialization.InitializationStatus
import logger.SwLogger

object AdmobAdsBox : BaseAdsBox("AdmobAdsBox") {

    /**
     * Returns the builder rather than a built request, so callers can call build() themselves. The
     * timeout comes from BaseAdsBox.httpTimeoutMillis.
     */
    fun buildRequest(contentUrl: String? = null): AdRequest.Builder {
        return AdRequest
            .Builder()
            .setHttpTimeoutMillis(BaseAdsBox.httpTimeoutMillis)
            .apply {
                //设置内容url
                if (!contentUrl.isNullOrEmpty()) setContentUrl(contentUrl)
            }
    }

    /**
     * 标记初始化结果,并将ad adapter 的初始化状态转化成log
     */
    private fun logInitializationStatus(
        status: InitializationStatus
    ) {
        // Success is marked before the adapter map is read. Any exception thrown while building
        // the log is passed to initFailed with its message.
        try {
            initSuccess()
            val statusMap = status.adapterStatusMap
            // The map is presized to the adapter count. Each entry maps the adapter name to its
            // description and initialization state.
            val log = HashMap<String, String>(statusMap.size).apply {
                statusMap.forEach { (key, value) ->
                    put(
                        key,
                        "des:${value.description},state:${value.initializationState}"
                    )
                }
            }
            SwLogger.debug("$tag AdmobAdsBox init", log.toString())
        } catch (e: Exception) {
            initFailed(e.message)
        }
    }

    override fun init(
        context: Context,
        projectId: String,
        isTest: Boolean,
        callback: AdInitCallback?
    ) {
        super.init(context, projectId, isTest, callback)
        // The lambda runs only when the SDK finishes. Until then isInitSuccess stays unset, and
        // banner or interstitial loads fail with "not init".
        MobileAds.initialize(context) { status ->
            logInitializationStatus(status)
        }
        // Test device IDs are registered only in test mode and only when deviceTestID is
        // non-empty.
        if (isTest && deviceTestID.isNotEmpty()) {
            MobileAds.setRequestConfiguration(
                RequestConfiguration
                    .Builder()
                    .setTestDeviceIds(listOf(deviceTestID))
                    .build()
            )
        }
    }

}
