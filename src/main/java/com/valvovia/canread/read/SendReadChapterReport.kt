/*
 * Reports a read chapter to the task API, packing the book id, chapter id and taskBegin into one
 * request parameter and returning the response model.
 */
package com.valvovia.canread.read

import app.api.TaskApi
import com.valvovia.canread.net.service.DailyTaskReadRecReportModel
import com.valvovia.canread.net.service.DailyTaskReadRecReportParam
import com.welbefen.network.BaseModel

internal suspend fun TaskApi.sendReadChapterReport(
  bookId: Long,
  chapterId: Long,
  taskBegin: Int
): BaseModel<DailyTaskReadRecReportModel> {
  return reportReadRecommend(DailyTaskReadRecReportParam(bookId, chapterId, taskBegin));
}
