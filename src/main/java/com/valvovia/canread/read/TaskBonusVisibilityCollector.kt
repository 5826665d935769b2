/*
 * Shows the task bonus label when the value is at least 1, for example 3, and sets it to GONE,
 * taking no layout space, for 0 or below.
 */
package com.valvovia.canread.read

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

internal class TaskBonusVisibilityCollector(
    private val activity: ReaderActivity
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        activity.mViewBinding.tvTaskBonus.visibility = if (value >= 1) View.VISIBLE else View.GONE
    }
}
