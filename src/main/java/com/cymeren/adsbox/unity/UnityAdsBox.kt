/*
 * Starts the Unity Ads SDK for a project id and reports the single result twice: first to the base
 * class through initSuccess or initFailed, then to the optional caller callback. The base init
 * runs before the SDK call, and the nested listener forwards whichever SDK result arrives.
 */
package com.cymeren.adsbox.unity

import android.content.Context
import com.cymeren.adsbox.base.BaseAdsBox
import com.cymeren.adsbox.base.cakllback.AdInitCallback
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds

object UnityAdsBox : BaseAdsBox("UnityAds") {
    override fun init(
        context: Context,
        projectId: String,
        isTest: Boolean,
        callback: AdInitCallback?,
    ) {
        super.init(context, projectId, isTest, callback)
        // isTest is passed straight through as the SDK's test-mode flag.
        UnityAds.initialize(context, projectId, isTest, UAdsInitListener(callback))
    }


    class UAdsInitListener(private val initCallback: AdInitCallback?) :
        IUnityAdsInitializationListener {
        override fun onInitializationComplete() {
            initSuccess()
            initCallback?.onAdInitComplete()
        }

        override fun onInitializationFailed(
            error: UnityAds.UnityAdsInitializationError?,
            message: String?,
        ) {
            initFailed(message)
            initCallback?.onAdInitFailed(tag, message)
        }
    }
}
