/*
 * Initializes the Pangle SDK with the project id as app id and with SDK debug logging turned on in
 * test mode. The asynchronous result goes first to the inherited init state and then to the
 * optional callback.
 */
package com.cymeren.adsbox.pangle

import android.content.Context
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.cymeren.adsbox.base.BaseAdsBox
import com.cymeren.adsbox.base.cakllback.AdInitCallback

object PagAdsBox : BaseAdsBox("PagAdsBox") {


    override fun init(context: Context, projectId: String, isTest: Boolean, callback: AdInitCallback?) {
        super.init(context, projectId, isTest, callback)
        val pagConfig = PAGConfig.Builder()
            .appId(projectId)
            .debugLog(isTest)
            .build()
        PAGSdk.init(context, pagConfig, object : PAGSdk.PAGInitCallback {
            override fun success() {
                initSuccess()
                callback?.onAdInitComplete()
            }

            override fun fail(code: Int, msg: String) {
                initFailed(msg)
                callback?.onAdInitFailed(tag, msg)
            }
        })
    }

    /**
     * Asks PAGSdk directly on each read instead of using the base's stored state.
     */
    override val isInitSuccess: Boolean
        get() = PAGSdk.isInitSuccess()
}
