package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Result of a sign-in from a page.
 */
@Track(isRealTime = false, md_eid = "yaread_app_reg_result", md_etype = LogType.Action)
data class AppRegResultEvent(
    val result: Int,
    val page: String,
    val is_first: Int,
    val platform: String?
) : ProguardDefense
