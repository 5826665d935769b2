/*
 * Contract for a native ad source keyed by a string index, so separate slots can hold different
 * ads. Callers load first, then call populateNativeAdView with the container, ad view, media view
 * and headline TextView. Pause, resume, stop and destroy all take an optional index, and
 * setCallback attaches a PayCallback.
 */
package com.cymeren.adsbox.base.cakllback

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * 原生广告共通方法
 */
interface NativeAdInitCallback {

    /**
     * 预加载
     * index 如果广告按顺序要使用不同位置的原生资源时，需要传一个频道进来
     */
    fun load(
        activity: Activity,
        index: String,
        adId: String,
        extra: Any? = null,
        callback: NativeAdCallback? = null
    )

    /**
     * 排列广告资源！
     */
    fun populateNativeAdView(
        index: String,
        container: ViewGroup,
        nativeAdView: View,
        mediaView: View,
        tvHeadline: TextView,
        callback: NativeAdCallback? = null
    ): Boolean

    fun state(index: String): Int

    fun onDestroy(index: String? = null)

    fun setCallback(payCb: PayCallback?)

    fun onPause(index: String? = null)
    fun onResume(index: String? = null)
    fun onStop(index: String? = null)
}
