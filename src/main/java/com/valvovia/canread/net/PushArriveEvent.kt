package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Push message arrived (state 1 foreground, 2 background).
 */
@Track(isRealTime = false, md_eid = "yaread_app_push_arrive", md_etype = LogType.Action)
data class PushArriveEvent(
    val busi_type: String,
    val task_id: String,
    val is_notify: Int,
    val channel: Int,
    val arrive_time: Long,
    val app_state: Int
) : ProguardDefense
