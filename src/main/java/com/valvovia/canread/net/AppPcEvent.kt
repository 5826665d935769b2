package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Profile (Mine) tab shown.
 */
@Track(isRealTime = false, md_eid = "yaread_app_pc", md_etype = LogType.Visit)
data class AppPcEvent(
    val from: String
) : ProguardDefense
