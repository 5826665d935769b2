package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Splash banner shown.
 */
@Track(isRealTime = false, md_eid = "yaread_app_start_page_rec", md_etype = LogType.Visit)
data class StartPageRecEvent(
    val mall_id: String,
    val novel_id: String
) : ProguardDefense
