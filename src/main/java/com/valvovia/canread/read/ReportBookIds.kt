/*
 * Waits 3000 ms, then emits once so ReaderActivityBookReporter tracks the book id.
 */
package com.valvovia.canread.read

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow

suspend fun reportBookIds(activity: ReaderActivity) {
    flow<Nothing?> {
        delay(3000L)
        emit(null)
    }.collect(ReaderActivityBookReporter(activity))
}
