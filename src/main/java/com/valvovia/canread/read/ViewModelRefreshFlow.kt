package com.valvovia.canread.read

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow

// Emits once after five seconds and hands the signal to the view model.
internal suspend fun ReaderActivity.collectViewModelRefresh() {
    // The caller stays suspended until the delayed emission is collected.
    flow<Void?> {
        delay(5000)
        emit(null)
    }.collect(ViewModelRefreshCollector(this))
}
