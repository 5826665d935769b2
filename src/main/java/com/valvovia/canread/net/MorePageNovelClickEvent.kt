package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Book tapped on a "more" list page.
 */
@Track(isRealTime = false, md_eid = "yaread_app_more_page_novel_click", md_etype = LogType.Click)
data class MorePageNovelClickEvent(
    val mall_id: String?,
    val trace_id: String?,
    val novelId: String,
    val tab_id: String?,
    val tab_name: String?,
    val page_pos: String?
) : ProguardDefense
