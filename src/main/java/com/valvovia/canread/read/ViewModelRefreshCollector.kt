/*
 * Ignores the emitted value and, on each emission, asks the view model to reload the chapter list
 * for the activity's novel.
 */
package com.valvovia.canread.read

import kotlinx.coroutines.flow.FlowCollector

internal class ViewModelRefreshCollector(
    private val activity: ReaderActivity
) : FlowCollector<Void?> {
    override suspend fun emit(value: Void?) {
        activity.viewModel.refreshChapterList(activity.novel)
    }
}
