/*
 * Declares a trending click event carrying a non-null trending_id string and an integer sort,
 * logged non-real-time.
 */
package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

@Track(isRealTime = false, md_eid = "yaread_app_trending_click", md_etype = LogType.Click)
data class TrendingClickEvent(
	val trending_id: String, val sort: Int
) : ProguardDefense
