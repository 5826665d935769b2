/*
 * Turns each emitted count into a limit-free flag on the chapter adapter, then redraws the whole
 * list.
 */
package com.valvovia.canread.read

import kotlinx.coroutines.flow.FlowCollector

internal class ChapterListCollector(private val activity: ReaderActivity) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        // Any value above zero, such as 1, sets the flag; zero or a negative value clears it.
        activity.chapterAdapter?.setLimitFree(value > 0)
        activity.chapterAdapter?.notifyDataSetChanged()
    }
}
