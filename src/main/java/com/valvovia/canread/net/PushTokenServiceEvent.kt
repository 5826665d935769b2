package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Push token registration result.
 */
@Track(isRealTime = false, md_eid = "yaread_app_push_token_service", md_etype = LogType.Action)
data class PushTokenServiceEvent(
    val params: String,
    val has_token: String,
    val result: String,
    val result_msg: String?
) : ProguardDefense
