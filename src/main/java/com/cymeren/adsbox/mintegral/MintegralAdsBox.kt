/*
 * Initializes the MBridge SDK for the Mintegral network: after the base setup, the project string
 * is split into app id and app key, and the SDK's asynchronous result first updates the inherited
 * init state and then goes to the optional caller callback.
 */
package com.cymeren.adsbox.mintegral

import android.content.Context
import com.cymeren.adsbox.base.BaseAdsBox
import com.cymeren.adsbox.base.cakllback.AdInitCallback
import com.mbridge.msdk.MBridgeSDK
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.mbridge.msdk.out.SDKInitStatusListener

object MintegralAdsBox : BaseAdsBox("MintegralAdsBox") {

    override fun init(context: Context, projectId: String, isTest: Boolean, callback: AdInitCallback?) {
        super.init(context, projectId, isTest, callback)
        val sdk: MBridgeSDK = MBridgeSDKFactory.getMBridgeSDK()
        // projectId holds "appId,appKey"
        val details = projectId.getProjectId().split(',')
        sdk.init(sdk.getMBConfigurationMap(details[0], details[1]), context, object : SDKInitStatusListener {
            override fun onInitFail(errorMsg: String) {
                initFailed(errorMsg)
                callback?.onAdInitFailed(tag, errorMsg)
            }

            override fun onInitSuccess() {
                initSuccess()
                callback?.onAdInitComplete()
            }
        })
    }

    private fun String.getProjectId(): String {
        return if (isTest) "YOUR_APP_ID,YOUR_APP_KEY" else this
    }
}
