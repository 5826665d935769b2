/*
 * Copies each emitted flag into the book source's noticeShown field, then notifies the reader that
 * its data changed.
 */
package com.valvovia.canread.read

import kotlinx.coroutines.flow.FlowCollector

class LimitFreeStatsCollector(private val activity: ReaderActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        activity.readBookSource.noticeShown = value
        activity.notifyDataSetChange()

    }
}
