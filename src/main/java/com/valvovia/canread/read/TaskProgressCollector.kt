/*
 * Drives the task progress bar from a (progress, max) pair and hides it entirely when max is zero
 * or negative.
 */
package com.valvovia.canread.read

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

internal class TaskProgressCollector(
    private val activity: ReaderActivity
) : FlowCollector<Pair<Int, Int>> {
    override suspend fun emit(value: Pair<Int, Int>) {
        if (value.second > 0) {
            activity.mViewBinding.progressBarTask.visibility = View.VISIBLE
            // Max is set before progress because ProgressBar clamps progress to the current max;
            // with a pair of (40, 50) after a max of 30, the reverse order would clamp progress to
            // 30.
            activity.mViewBinding.progressBarTask.max = value.second
            activity.mViewBinding.progressBarTask.progress = value.first
        } else {
            activity.mViewBinding.progressBarTask.visibility = View.GONE
        }
    }
}
