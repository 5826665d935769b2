/*
 * Collects Boolean values from a flow and toggles the activity's welfare layout: visible on true,
 * GONE on false, so it takes no layout space when hidden.
 */
package com.valvovia.yaread.main

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

class WelfareStateCollector(private val activity: EntranceActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        updateWelfareVisibility(value)
    }

    suspend fun updateWelfareVisibility(visible: Boolean) {
        activity.binding.llWelfare.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
