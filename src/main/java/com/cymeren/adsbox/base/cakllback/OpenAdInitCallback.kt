/*
 * Contract for a splash ad source: load preloads by adId, while checkLoadAndPlay accepts a
 * nullable adId but requires a listener. adState reports an integer state.
 */
package com.cymeren.adsbox.base.cakllback

import android.app.Activity

/**
 * 开屏广告共通方法
 */
interface OpenAdInitCallback {
    /**
     * 预加载
     */
    fun load(
        activity: Activity,
        adId: String,
        extra: Any? = null,
        back: OpenAdCallBack?= null,
        onReadyPlay: ((() -> Unit) -> Unit)? = null
    )


    fun checkLoadAndPlay(
        activity: Activity,
        adId: String? = null,
        extra: Any? = null,
        back: OpenAdCallBack,
        onReadyPlay: ((() -> Unit) -> Unit)? = null
    )

    fun adState(adId: String) : Int
}
