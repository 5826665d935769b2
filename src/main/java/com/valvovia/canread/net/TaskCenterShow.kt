/*
 * Declares a task center show event with no fields, tagged as a non-real-time visit log.
 */
package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

@Track(isRealTime = false, md_eid = "app_task_center_show", md_etype = LogType.Visit)
class TaskCenterShow : ProguardDefense
