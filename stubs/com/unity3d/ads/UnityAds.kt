// Stand-in for the Unity Ads SDK (not served): init succeeds, loads report "no fill", show reports not ready.
package com.unity3d.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

interface IUnityAdsInitializationListener {
    fun onInitializationComplete()
    fun onInitializationFailed(error: UnityAds.UnityAdsInitializationError?, message: String?)
}

interface IUnityAdsLoadListener {
    fun onUnityAdsAdLoaded(placementId: String?)
    fun onUnityAdsFailedToLoad(placementId: String?, error: UnityAds.UnityAdsLoadError?, message: String?)
}

interface IUnityAdsShowListener {
    fun onUnityAdsShowFailure(placementId: String?, error: UnityAds.UnityAdsShowError?, message: String?)
    fun onUnityAdsShowStart(placementId: String?)
    fun onUnityAdsShowClick(placementId: String?)
    fun onUnityAdsShowComplete(placementId: String?, state: UnityAds.UnityAdsShowCompletionState?)
}

class UnityAdsShowOptions

object UnityAds {
    enum class UnityAdsInitializationError { INTERNAL_ERROR }
    /**
     * Only NO_FILL here; Unity Ads' load errors also include values such as TIMEOUT and
     * INITIALIZE_FAILED.
     */
    enum class UnityAdsLoadError { NO_FILL }
    enum class UnityAdsShowError { NOT_READY }
    enum class UnityAdsShowCompletionState { SKIPPED, COMPLETED }

    private fun later(r: () -> Unit) { Handler(Looper.getMainLooper()).post(r) }

    /**
     * gameId and testMode are ignored, so any game ID succeeds, unlike Unity Ads.
     */
    fun initialize(context: Context, gameId: String, testMode: Boolean, listener: IUnityAdsInitializationListener?) {
        later { listener?.onInitializationComplete() }
    }

    fun load(placementId: String, listener: IUnityAdsLoadListener?) {
        later { listener?.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NO_FILL, "No fill") }
    }

    fun show(activity: Activity, placementId: String, options: UnityAdsShowOptions, listener: IUnityAdsShowListener?) {
        later { listener?.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "Placement not ready") }
    }
}
