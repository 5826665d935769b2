/*
 * Shows each non-empty message in a ToastDialog and then posts a TaskPageReloadEvent; an empty
 * message triggers neither.
 */
package com.valvovia.canread.read

import android.text.TextUtils
import com.valvovia.canread.event.TaskPageReloadEvent
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.flow.FlowCollector

internal class ToastMessageCollector(
    private val activity: ReaderActivity
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        if (!TextUtils.isEmpty(value)) {
            ToastDialog(activity, value).show()
            // Unlike DailyTaskReportCollector, this posts the reload for every message it shows,
            // with no finish check.
            EventBus.getDefault().post(TaskPageReloadEvent())
        }
    }
}
