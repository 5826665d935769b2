package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Inbox message tapped.
 */
@Track(isRealTime = false, md_eid = "yaread_app_msg_click", md_etype = LogType.Click)
data class MsgClickEvent(
    val msg_id: String,
    val type: String,
    val extra: String
) : ProguardDefense
