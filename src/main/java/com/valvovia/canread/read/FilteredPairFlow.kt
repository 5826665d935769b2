/*
 * Wraps a pair flow so its collectors receive only pairs whose values are both zero or above.
 */
package com.valvovia.canread.read

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilteredPairFlow(
    private val source: Flow<Pair<Int, Int>>
) : Flow<Pair<Int, Int>> {
    override suspend fun collect(collector: FlowCollector<Pair<Int, Int>>) {
        // Each collect call collects the source again, through a new NonNegativePairFilter.
        source.collect(NonNegativePairFilter(collector))
    }
}
