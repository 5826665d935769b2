package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Inbox message shown.
 */
@Track(isRealTime = false, md_eid = "yaread_app_msg_show", md_etype = LogType.Visit)
data class MsgShowEvent(
    val msg_id: String,
    val type: String,
    val extra: String
) : ProguardDefense
