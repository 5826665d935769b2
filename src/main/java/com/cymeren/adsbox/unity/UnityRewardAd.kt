/*
 * Loads and shows Unity rewarded placements through the shared reward base. Loading only asks the
 * SDK to prepare the placement, so success hands the base a placeholder Any object instead of an
 * ad instance, and showing later plays by placement id alone. Show events map one to one onto
 * AdShowCallback, except completion, which may also grant the reward before the dismiss.
 */
package com.cymeren.adsbox.unity

import com.cymeren.adsbox.base.BaseRewardAd
import com.cymeren.adsbox.utils.withoutBidding
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAdsShowOptions

class UnityRewardAd : BaseRewardAd<Any>("UnityRewardAd") {
    override fun realAdId(adId: String): String {
        return adId.withoutBidding()
    }

    override fun loadAd(loadCallback: AdLoadCallback) {
        // Without a successful init, loading fails at once and UnityAds.load is never called.
        if (!UnityAdsBox.isInitSuccess) {
            loadCallback.loadFailed("not init")
            return
        }

        val listener = object : IUnityAdsLoadListener {
            override fun onUnityAdsAdLoaded(placementId: String?) {
                // Success is reported only when the SDK supplies a placement id; a null id
                // produces neither success nor failure.
                placementId?.let {
                    loadCallback.loadSuccess(Any())
                }
            }

            override fun onUnityAdsFailedToLoad(
                placementId: String?,
                error: UnityAds.UnityAdsLoadError?,
                message: String?,
            ) {
                loadCallback.loadFailed(message)
            }
        }
        UnityAds.load(loadCallback.adData.realAdId, listener)
    }

    override fun showAd(showCallback: AdShowCallback) {
        // Default show options are used; nothing is set on them.
        val options = UnityAdsShowOptions()
        val showListener = object : IUnityAdsShowListener {
            override fun onUnityAdsShowFailure(
                placementId: String?,
                error: UnityAds.UnityAdsShowError?,
                message: String?,
            ) {
                showCallback.showFailed(message)
            }

            override fun onUnityAdsShowStart(placementId: String?) {
                showCallback.showStart()
            }

            override fun onUnityAdsShowClick(placementId: String?) {
                showCallback.showClick()
            }

            override fun onUnityAdsShowComplete(
                placementId: String?,
                state: UnityAds.UnityAdsShowCompletionState?,
            ) {
                // Only a fully watched ad grants the reward
                if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
                    showCallback.showComplete()
                }
                // Dismiss follows every completion state, so a skipped ad still closes, just
                // without showComplete.
                showCallback.showDismiss()
            }
        }
        // Unlike loadAd there is no init check here; the ad is shown over the activity carried by
        // the callback.
        UnityAds.show(showCallback.activity, showCallback.adData.realAdId, options, showListener)
    }
}
