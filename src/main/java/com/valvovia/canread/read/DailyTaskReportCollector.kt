/*
 * Shows the report's toast tip in a ToastDialog and, when task_finish is 1, also posts a
 * TaskPageReloadEvent on the default EventBus.
 */
package com.valvovia.canread.read

import android.text.TextUtils
import com.valvovia.canread.net.service.DailyTaskReadRecReportModel
import com.valvovia.canread.event.TaskPageReloadEvent
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.flow.FlowCollector

internal class DailyTaskReportCollector(
    private val activity: ReaderActivity
) : FlowCollector<DailyTaskReadRecReportModel> {
    override suspend fun emit(value: DailyTaskReadRecReportModel) {
        // A null or empty tip skips both the dialog and the event, even when task_finish is 1.
        if (!TextUtils.isEmpty(value.toast_tip)) {
            // The elvis fallback only satisfies the non-null parameter, since null was already
            // excluded above.
            ToastDialog(activity, value.toast_tip ?: "").show()
            if (value.task_finish == 1) {
                EventBus.getDefault().post(TaskPageReloadEvent())
            }
        }
    }
}
