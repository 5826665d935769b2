/*
 * Collects counts from an Int flow and shows the activity's new-point badge for any positive
 * count, hiding it for zero or negative values.
 */
package com.valvovia.yaread.main

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

class NewPointCollector(private val activity: EntranceActivity) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        updateNewPointBadge(value)
    }

    suspend fun updateNewPointBadge(count: Int) {
        activity.binding.newPointBadge.visibility = if (count > 0) View.VISIBLE else View.GONE
    }
}
