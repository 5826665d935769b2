/*
 * Told that ad set-up completed, or that it failed with a tag and an optional message.
 */
package com.cymeren.adsbox.base.cakllback

/**
 * 广告SDK初始化回调
 */
interface AdInitCallback {
    fun onAdInitComplete()
    fun onAdInitFailed(tag: String, msg: String?)
}
