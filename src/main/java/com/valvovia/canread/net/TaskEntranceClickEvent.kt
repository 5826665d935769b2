/*
 * Declares a task entrance click event whose only field, from, is a nullable string, logged
 * non-real-time.
 */
package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

@Track(
	isRealTime = false,
	md_eid = "yaread_app_task_entrance_click",
	md_etype = LogType.Click
)
data class TaskEntranceClickEvent(
	val from: String?,
) : ProguardDefense
