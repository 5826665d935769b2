/*
 * Rechecks the banner ad on every emission and ignores the emitted value itself.
 */
package com.valvovia.canread.read

import kotlinx.coroutines.flow.FlowCollector

class ShowBannerAdCollector(private val activity: ReaderActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        activity.check2ShowBannerAd()
    }

}
