/*
 * Forwards a pair to the wrapped collector only when both values are non-negative, so (0, 5)
 * passes but (3, -1) is silently dropped.
 */
package com.valvovia.canread.read

import kotlinx.coroutines.flow.FlowCollector

internal class NonNegativePairFilter(
    private val collector: FlowCollector<Pair<Int, Int>>
) : FlowCollector<Pair<Int, Int>> {
    override suspend fun emit(value: Pair<Int, Int>) {
        if (value.first >= 0 && value.second >= 0) {
            collector.emit(value)
        }
    }
}
