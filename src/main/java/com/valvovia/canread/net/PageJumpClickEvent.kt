package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Entry tapped on the profile tab.
 */
@Track(isRealTime = false, md_eid = "yaread_app_page_jump_click", md_etype = LogType.Click)
data class PageJumpClickEvent(
    val action: String
) : ProguardDefense
