package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Push token fetch result.
 */
@Track(isRealTime = false, md_eid = "yaread_app_push_get_token", md_etype = LogType.Action)
data class PushGetTokenEvent(
    val result: String,
    val result_msg: String?,
    val token: String
) : ProguardDefense
