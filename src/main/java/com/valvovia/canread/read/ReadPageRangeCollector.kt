/*
 * Sends each pair to both the read view and the limit subscribe dialog as balance values, keeping
 * first and second in the same order.
 */
package com.valvovia.canread.read

import kotlinx.coroutines.flow.FlowCollector

internal class ReadPageRangeCollector(private val activity: ReaderActivity) : FlowCollector<Pair<Int, Int>> {
    override suspend fun emit(value: Pair<Int, Int>) {
        activity.readView?.updateBalance(value.first, value.second)
        activity.limitSubscribeDialog.value.bindBalanceView(value.first, value.second)
    }
}
