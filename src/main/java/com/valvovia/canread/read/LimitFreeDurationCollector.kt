/*
 * On a positive value, removes locked chapters and refreshes the chapter list when that removal
 * returns true.
 */
package com.valvovia.canread.read

import kotlinx.coroutines.flow.FlowCollector

class LimitFreeDurationCollector(private val activity: ReaderActivity) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        // Zero or negative values skip the removal entirely, because the && short-circuits.
        if (value > 0 && activity.readBookSource.removeLockedChapters()) {
            activity.viewModel.refreshChapterList(activity.novel)
        }

    }
}
