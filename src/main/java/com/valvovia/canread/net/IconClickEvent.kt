package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Toolbar icon tapped on a tab.
 */
@Track(isRealTime = false, md_eid = "yaread_app_icon_click", md_etype = LogType.Click)
data class IconClickEvent(
    val icon: String,
    val page: String
) : ProguardDefense
