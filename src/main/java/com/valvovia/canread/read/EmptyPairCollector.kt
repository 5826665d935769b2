package com.valvovia.canread.read

import kotlinx.coroutines.flow.FlowCollector

// Consumes pairs without acting on them.
internal object EmptyPairCollector : FlowCollector<Pair<Int, Int>> {
    /**
     * Stateless, so one shared instance serves every collection.
     */
    override suspend fun emit(value: Pair<Int, Int>) {
    }
}
