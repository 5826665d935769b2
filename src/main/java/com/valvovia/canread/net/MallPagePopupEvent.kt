package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Store pop-up banner shown.
 */
@Track(isRealTime = false, md_eid = "yaread_app_mall_page_popup", md_etype = LogType.Visit)
data class MallPagePopupEvent(
    val mall_id: String,
    val banner_id: String,
    val novel_id: String
) : ProguardDefense
