/*
 * Listener for banner ad events: onLoaded hands over the banner View, and failures report a code
 * and message.
 */
package com.cymeren.adsbox.base.cakllback

import android.view.View

interface BannerAdCallback {
    fun onClicked()
    fun onOpened()
    fun onClosed()
    fun onImpression()
    fun onSwipeGestureClicked()
    fun onFailedToLoad(code: String?, msg: String?)
    fun onLoaded(bannerView: View)
    fun onImpressionFail(code: Int, msg: String)
}
