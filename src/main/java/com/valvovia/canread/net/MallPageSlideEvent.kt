package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Store tab scrolled.
 */
@Track(isRealTime = false, md_eid = "yaread_app_mall_page_slide", md_etype = LogType.Action)
data class MallPageSlideEvent(
    val tab_id: Int,
    val tab_name: String?
) : ProguardDefense
