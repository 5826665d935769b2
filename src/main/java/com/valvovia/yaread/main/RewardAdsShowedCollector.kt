/*
 * Collects Int values from a flow and asks the activity to check its wasted-ads dialog only when a
 * value equals 3.
 */
package com.valvovia.yaread.main

import kotlinx.coroutines.flow.FlowCollector

class RewardAdsShowedCollector(private val activity: EntranceActivity) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        onRewardAdsShown(value)
    }

    suspend fun onRewardAdsShown(value: Int) {
        if (value != 3) return
        activity.checkWastedAdsDialog()
    }
}
