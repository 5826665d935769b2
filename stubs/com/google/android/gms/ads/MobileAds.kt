// Stand-in for the Google Mobile Ads SDK (not served): init succeeds, every ad load reports "no fill" (code 3), nothing shows.
// Test hook (no SDK counterpart, never set by the app): MobileAds.fillNextLoads = n makes the next n banner (AdView) or
// rewarded loads fill: the AdView reports loaded; the rewarded ad's show reports shown, reward earned, then dismissed.
package com.google.android.gms.ads

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

internal fun later(r: () -> Unit) { Handler(Looper.getMainLooper()).post(r) }

/** Takes one fill set by a test through [MobileAds.fillNextLoads]; false (no fill) by default. */
internal fun takeFill() = (MobileAds.fillNextLoads > 0).also { if (it) MobileAds.fillNextLoads-- }

internal fun noFill() = LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", MobileAds.ERROR_DOMAIN)

object MobileAds {
    const val ERROR_DOMAIN = "com.google.android.gms.ads"
    private var requestConfiguration = RequestConfiguration.Builder().build()

    /** Test hook: how many of the next banner or rewarded loads fill (0: every load reports no fill). */
    @JvmStatic var fillNextLoads = 0

    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener?) {
        // Completes with an empty adapter-status map; the Google Mobile Ads SDK reports a status
        // for each mediation adapter.
        later { listener?.onInitializationComplete(InitializationStatus(emptyMap())) }
    }

    @JvmStatic
    fun setRequestConfiguration(configuration: RequestConfiguration) { requestConfiguration = configuration }
}

class RequestConfiguration private constructor(val testDeviceIds: List<String>) {
    class Builder {
        private var ids: List<String> = emptyList()
        fun setTestDeviceIds(ids: List<String>?) = apply { this.ids = ids ?: emptyList() }
        fun build() = RequestConfiguration(ids)
    }
}

class AdRequest private constructor(val contentUrl: String?, val httpTimeoutMillis: Int) {
    class Builder {
        private var url: String? = null
        private var timeout = 60000
        fun setContentUrl(contentUrl: String) = apply { url = contentUrl }
        fun setHttpTimeoutMillis(millis: Int) = apply { timeout = millis }
        fun build() = AdRequest(url, timeout)
    }

    companion object {
        const val ERROR_CODE_NO_FILL = 3
    }
}

open class AdError(val code: Int, val message: String, val domain: String) {
    override fun toString() = "AdError(code=$code, message=$message, domain=$domain)"
}

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)

class AdValue(val precisionType: Int, val currencyCode: String, val valueMicros: Long)

fun interface OnPaidEventListener {
    fun onPaidEvent(adValue: AdValue)
}

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(rewardItem: com.google.android.gms.ads.rewarded.RewardItem)
}

abstract class AdListener {
    open fun onAdClicked() {}
    open fun onAdClosed() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
    open fun onAdImpression() {}
    open fun onAdLoaded() {}
    open fun onAdOpened() {}
    open fun onAdSwipeGestureClicked() {}
}

abstract class AdLoadCallback<T> {
    open fun onAdLoaded(ad: T) {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdShowedFullScreenContent() {}
}

class VideoController {
    fun play() {}
    fun pause() {}
    fun stop() {}
}

interface MediaContent {
    val videoController: VideoController?
}

class VideoOptions private constructor(val startMuted: Boolean) {
    class Builder {
        private var muted = true
        fun setStartMuted(startMuted: Boolean) = apply { muted = startMuted }
        fun build() = VideoOptions(muted)
    }
}

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField val BANNER = AdSize(320, 50)

        @JvmStatic
        fun getInlineAdaptiveBannerAdSize(width: Int, maxHeight: Int) = AdSize(width, maxHeight)

        @JvmStatic
        fun getCurrentOrientationInlineAdaptiveBannerAdSize(context: Context, width: Int) = AdSize(width, screenHeightDp())

        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) = AdSize(width, 50)

        private fun screenHeightDp(): Int = Resources.getSystem().displayMetrics.let { (it.heightPixels / it.density).toInt() }
    }
}

class AdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var adListener: AdListener? = null
    var adUnitId: String = ""
    private var size: AdSize? = null

    fun setAdSize(size: AdSize) { this.size = size }
    /**
     * The fill is taken when loadAd runs, not when the posted callback does: with fillNextLoads =
     * 1, two quick loads report loaded, then no fill.
     */
    fun loadAd(request: AdRequest) { val fill = takeFill(); later { if (fill) adListener?.onAdLoaded() else adListener?.onAdFailedToLoad(noFill()) } }
    fun pause() {}
    fun resume() {}
    fun destroy() { adListener = null }
}

class AdLoader private constructor(private val listener: AdListener?) {
    /**
     * Ignores fillNextLoads: native loads always report no fill here, and the forNativeAd listener
     * is dropped.
     */
    fun loadAd(request: AdRequest) { later { listener?.onAdFailedToLoad(noFill()) } }

    class Builder(context: Context, adUnitId: String) {
        private var listener: AdListener? = null
        fun forNativeAd(onLoaded: NativeAd.OnNativeAdLoadedListener) = this
        fun withNativeAdOptions(options: NativeAdOptions) = this
        fun withAdListener(adListener: AdListener) = apply { listener = adListener }
        fun build() = AdLoader(listener)
    }
}
