/*
 * Immutable record of two code-and-message pairs, each an Int with a String, marked with Track
 * settings for a real-time, stored Visit event.
 */
package com.valvovia.plugin.pay

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

@Track(
    isRealTime = true,
    isStorage = true,
    md_eid = "yaread_app_recharge_connect_error",
    md_etype = LogType.Visit
)
data class GpConnect(
    val code: Int,
    val msg: String,
    val play_code: Int,
    val play_msg: String
) : ProguardDefense
