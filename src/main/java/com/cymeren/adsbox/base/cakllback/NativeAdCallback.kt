/*
 * Listener for native ad events: onAdLoaded hands back the native View, and load failures allow a
 * null code and message.
 */
package com.cymeren.adsbox.base.cakllback

import android.view.View

interface NativeAdCallback {

    fun onAdLoaded(nativeView: View)

    fun onAdFailedToLoad(code: Int?, msg: String?)

    fun onAdImpression()
    fun onAdOpened()
    fun onAdClicked()
    fun onAdClosed()
    fun onAdSwipeGestureClicked()
    fun onAdImpressionFail(code: Int, msg: String)
}
