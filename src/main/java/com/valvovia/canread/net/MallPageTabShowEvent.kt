package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Store tab shown.
 */
@Track(isRealTime = false, md_eid = "yaread_app_mall_page_tab_show", md_etype = LogType.Visit)
data class MallPageTabShowEvent(
    val tab_id: Int,
    val tab_name: String?
) : ProguardDefense
