/*
 * Declares a task entrance show event, logged as a non-real-time visit, with a nullable from
 * string.
 */
package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

@Track(
	isRealTime = false,
	md_eid = "yaread_app_task_entrance_show",
	md_etype = LogType.Visit
)
data class TaskEntranceShowEvent(
	val from: String?,
) : ProguardDefense
