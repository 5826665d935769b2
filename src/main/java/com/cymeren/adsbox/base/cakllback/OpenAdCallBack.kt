/*
 * Listener for splash ad load, show and dismiss events, extending PayCallback.
 */
package com.cymeren.adsbox.base.cakllback

/**
 * 开屏广告回调
 */
interface OpenAdCallBack : PayCallback {
    fun onAdLoaded()
    fun onAdFailToLoad(code: Int, desc: String?)
    fun onAdShowed()
    fun onAdFailedToShow(code: Int, desc: String?)
    fun onAdDismissed()
}
