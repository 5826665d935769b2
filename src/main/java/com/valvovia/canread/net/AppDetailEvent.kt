package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Book detail page shown, with the entry it came from.
 */
@Track(isRealTime = false, md_eid = "yaread_app_detail", md_etype = LogType.Visit)
data class AppDetailEvent(
    val novel_id: String,
    val page_pos: String?,
    val tab_id: String?,
    val mall_id: String?,
    val completed: Int,
    val tabName: String? = null,
    val infos: Map<String, String>? = null
) : ProguardDefense
