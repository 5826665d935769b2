/*
 * Starts the book source's interstitial ad check with a null argument.
 */
package com.valvovia.canread.read

internal suspend fun ReaderActivity.showInterstitialAd() {
    readBookSource.check2StartInterAd(null)
}
