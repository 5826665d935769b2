/*
 * Declares a task center claim event with no fields, tagged as a non-real-time click log.
 */
package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

@Track(isRealTime = false, md_eid = "app_task_center_claim", md_etype = LogType.Click)
class TaskCenterClaim : ProguardDefense
