/*
 * Listener for interstitial load, show, dismiss, playback-start and paid events, with integer
 * codes.
 */
package com.cymeren.adsbox.base.cakllback

interface InterAdCallback {
    fun onAdLoaded()
    fun onAdFailToLoad(code: Int, desc: String?)
    fun onAdShowed()
    fun onAdFailedToShow(code: Int, desc: String?)
    fun onAdDismissed()
    fun onStartPlay(loadState: Int)

    fun onPaidEvent(type: Int)
}
