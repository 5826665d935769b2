/*
 * Request body for a chapter-read report; with no defaults, callers must give book, chapter and
 * taskBegin.
 */
package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class DailyTaskReadRecReportParam(
    @SerializedName("book_id") val bookId: Long,
    @SerializedName("chapter_id") val chapterId: Long,
    @SerializedName("task_begin") val taskBegin: Int
) : ProguardDefense
