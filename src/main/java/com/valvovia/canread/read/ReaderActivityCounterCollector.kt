package com.valvovia.canread.read

import kotlinx.coroutines.flow.FlowCollector

internal class ReaderActivityCounterCollector(
    private val activity: ReaderActivity
) : FlowCollector<Unit> {

    private var count = 0

    /**
     * Post-increment compares the old count, so this throws only once the count has wrapped past
     * Int.MAX_VALUE into negatives.
     */
    override suspend fun emit(value: Unit) {
        if (count++ < 0) {
            throw ArithmeticException("Index overflow has happened")
        }

        // Each tick reports the reading time; a toast in the answer is shown by ToastFunction.
        activity.viewModel.readReport(ToastFunction(activity))
    }
}
