// Stand-in for the Vungle ads SDK (not served): init succeeds, loads report "no fill", nothing plays.
package com.vungle.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View

private fun later(r: () -> Unit) { Handler(Looper.getMainLooper()).post(r) }

class VungleError(val code: Int, message: String) : Exception(message)

interface InitializationListener {
    fun onSuccess()
    fun onError(vungleError: VungleError)
}

object VungleAds {
    @JvmStatic
    fun init(context: Context, appId: String, callback: InitializationListener) {
        later { callback.onSuccess() }
    }
}

interface BaseAdListener {
    fun onAdLoaded(baseAd: BaseAd)
    fun onAdStart(baseAd: BaseAd)
    fun onAdImpression(baseAd: BaseAd)
    fun onAdEnd(baseAd: BaseAd)
    fun onAdClicked(baseAd: BaseAd)
    fun onAdLeftApplication(baseAd: BaseAd)
    fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError)
    fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError)
}

interface BannerAdListener : BaseAdListener

interface RewardedAdListener : BaseAdListener {
    fun onAdRewarded(baseAd: BaseAd)
}

class AdConfig

class BannerAdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField val BANNER = BannerAdSize(320, 50)
    }
}

abstract class BaseAd(val context: Context, val placementId: String) {
    var adListener: BaseAdListener? = null

    /**
     * Always false here; the Vungle SDK returns true once an ad has loaded and is playable.
     */
    fun canPlayAd(): Boolean = false

    fun load() {
        later { adListener?.onAdFailedToLoad(this, VungleError(10001, "No fill")) }
    }
}

class BannerAd(context: Context, placementId: String, val adSize: BannerAdSize) : BaseAd(context, placementId) {
    /**
     * Always null here; the SDK returns the loaded banner's view.
     */
    val bannerView: View? get() = null

    fun finishAd() { adListener = null }
}

class RewardedAd(context: Context, placementId: String, val adConfig: AdConfig) : BaseAd(context, placementId) {
    fun play() {}
}
