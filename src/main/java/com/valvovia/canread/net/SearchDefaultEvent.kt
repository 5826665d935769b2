package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Search with no result.
 */
@Track(isRealTime = false, md_eid = "yaread_app_search_default", md_etype = LogType.Visit)
data class SearchDefaultEvent(
    val keyword: String?
) : ProguardDefense
