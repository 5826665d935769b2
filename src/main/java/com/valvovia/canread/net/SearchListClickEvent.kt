package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Search result tapped.
 */
@Track(isRealTime = false, md_eid = "yaread_app_search_list_click", md_etype = LogType.Click)
data class SearchListClickEvent(
    val novel_id: String,
    val position: Int
) : ProguardDefense
