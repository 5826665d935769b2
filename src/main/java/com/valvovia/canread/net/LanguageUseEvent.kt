package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Language chosen on first launch.
 */
@Track(isRealTime = false, md_eid = "yaread_app_language", md_etype = LogType.Basic)
data class LanguageUseEvent(
    val language: String?,
    val is_first: Int
) : ProguardDefense
