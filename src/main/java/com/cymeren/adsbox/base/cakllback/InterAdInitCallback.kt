/*
 * Contract for an interstitial ad source keyed by adId: load preloads with an optional listener.
 */
package com.cymeren.adsbox.base.cakllback

import android.app.Activity

/**
 * 插屏广告共通方法
 */
interface InterAdInitCallback {

    /**
     * 预加载
     */
    fun load(
        activity: Activity,
        adId: String,
        extra: Any? = null,
        callback: InterAdCallback? = null,
        onReadyPlay: ((() -> Unit) -> Unit)? = null
    )

    /**
     * Unlike load, the listener is required here. onReadyPlay receives a no-argument function, so
     * the hook decides when to run it.
     */
    fun checkLoadAndPlay(
        activity: Activity,
        adId: String,
        extra: Any? = null,
        callback: InterAdCallback,
        onReadyPlay: ((() -> Unit) -> Unit)? = null
    )

    fun adState(adId: String): Int

    fun onDestroy(adId: String? = null)


}
