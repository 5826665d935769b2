/*
 * Sends a task read report whose parameter is fixed at 1 and returns the response model.
 */
package com.valvovia.canread.read

import app.api.TaskApi
import com.valvovia.canread.net.service.TaskReadReportPram
import com.valvovia.canread.net.service.taskReadModel
import com.welbefen.network.BaseModel

  suspend fun TaskApi.sendReadReport(): BaseModel<taskReadModel> {
    return reportTaskRead(TaskReadReportPram(1));

}
