package com.welbefen.util.ext

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Emits after initialDelay, then every period milliseconds, until the collector stops. */
fun tickerFlow(period: Long, initialDelay: Long = 0L): Flow<Unit> = flow {
    delay(initialDelay)
    while (true) {
        emit(Unit)
        delay(period)
    }
}
