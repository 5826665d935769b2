// Stand-in for the Google Mobile Ads native ad classes (not served): plain views; no native ad is ever loaded.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.VideoOptions

abstract class NativeAd {
    abstract val headline: String?
    abstract val mediaContent: MediaContent?
    var onPaidEventListener: OnPaidEventListener? = null

    abstract fun destroy()

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
    }
}

class NativeAdOptions private constructor(val requestMultipleImages: Boolean, val videoOptions: VideoOptions?) {
    class Builder {
        private var multiple = false
        private var video: VideoOptions? = null
        fun setRequestMultipleImages(multiple: Boolean) = apply { this.multiple = multiple }
        fun setVideoOptions(options: VideoOptions) = apply { video = options }
        fun build() = NativeAdOptions(multiple, video)
    }
}

class MediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /**
     * Stored but never drawn, unlike the real MediaView.
     */
    var mediaContent: MediaContent? = null
}

class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var mediaView: MediaView? = null
    var headlineView: View? = null
    private var ad: NativeAd? = null

    /**
     * Only keeps the ad; the real view registers it for impression and click tracking.
     */
    fun setNativeAd(ad: NativeAd) { this.ad = ad }
}
