package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Language in use at start.
 */
@Track(isRealTime = false, md_eid = "yaread_app_language_use", md_etype = LogType.Basic)
data class AppLanguageUse(
    val language: String?
) : ProguardDefense
