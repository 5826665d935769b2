/*
 * Contract for a rewarded ad source keyed by adId, offering preload, check-and-play, an integer
 * state lookup and teardown. onReadyPlay receives a no-argument function for the hook to run, and
 * onDestroy accepts a null adId.
 */
package com.cymeren.adsbox.base.cakllback

import android.app.Activity

/**
 * 激励广告共通方法
 */
interface RewardAdInitCallback {

    /**
     * 预加载
     */
    fun load(
        activity: Activity,
        adId: String,
        extra: Any? = null,
        callback: RewardAdCallback? = null,
        onReadyPlay: ((() -> Unit) -> Unit)? = null
    )

    /**
     * 检查加载状态并播放
     */
    fun checkLoadAndPlay(
        activity: Activity,
        adId: String,
        extra: Any? = null,
        callback: RewardAdCallback,
        onReadyPlay: ((() -> Unit) -> Unit)? = null
    )

    fun adState(adId: String) : Int

    fun onDestroy(adId: String? = null)
}
