/*
 * Collector that, for each emitted value, tracks the activity's novel id through PixelEventBase
 * and ignores the value itself.
 */
package com.valvovia.canread.read

import kotlinx.coroutines.flow.FlowCollector
import com.valvovia.plugin.event.pixel.PixelEventBase

internal class ReaderActivityBookReporter(
    private val activity: ReaderActivity
) : FlowCollector<Nothing?> {

    /**
     * A Nothing? value can only be null, so nothing is passed on.
     */
    override suspend fun emit(value: Nothing?) {
        reportBookId(value)
    }

    suspend fun reportBookId(value: Nothing?) {
        PixelEventBase.trackBook(activity.novel.mId)
    }
}
