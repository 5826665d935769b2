/*
 * Collects a flag for the interstitial ad. True dismisses the ad on the collecting context, and
 * false shows it, switching to the main dispatcher for that call.
 */
package com.valvovia.canread.read

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class InterstitialAdCollector(private val activity: ReaderActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            activity.dismissInterAd()
        } else {
            withContext(Dispatchers.Main) {
                activity.showInterstitialAd()
            }
        }
    }
}
