package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Splash banner tapped.
 */
@Track(isRealTime = false, md_eid = "yaread_app_start_page_click", md_etype = LogType.Click)
data class StartPageClickEvent(
    val mall_id: String,
    val novel_id: String
) : ProguardDefense
