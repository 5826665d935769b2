package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Search results shown.
 */
@Track(isRealTime = false, md_eid = "yaread_app_search_list", md_etype = LogType.Visit)
data class SearchListEvent(
    val from: String?,
    val keyword: String?,
    val infos: List<SearchList>
) : ProguardDefense
