/*
 * Response to a chapter-read report: a tip text and a task_finish flag, both defaulted.
 */
package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class DailyTaskReadRecReportModel(
    @SerializedName("toast_tip") val toast_tip: String = "",
    @SerializedName("task_finish") val task_finish: Int = 0
) : ProguardDefense
