/*
 * Suspend wrapper that returns the task list from the task API unchanged.
 */
package com.valvovia.canread.read

import app.api.TaskApi
import com.valvovia.canread.net.service.TaskListModel
import com.welbefen.network.BaseModel

  suspend fun TaskApi.fetchTaskList(): BaseModel<TaskListModel> {
    return getTaskList();
}
