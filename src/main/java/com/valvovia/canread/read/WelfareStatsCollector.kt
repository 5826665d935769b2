/*
 * Copies each emitted flag into the book source's chapterStarted field, then notifies the reader
 * that its data changed.
 */
package com.valvovia.canread.read

import kotlinx.coroutines.flow.FlowCollector

class WelfareStatsCollector(private val activity: ReaderActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        activity.readBookSource.chapterStarted = value
        activity.notifyDataSetChange()

    }

}
