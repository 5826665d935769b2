/*
 * Describes a hot-search visit-type event carrying a mall id and a list of HotSearchInfo entries.
 */
package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

@Track(isRealTime = false, md_eid = "yaread_app_hotsearch", md_etype = LogType.Visit)
data class HotSearchEvent(
    val mall_id: String,
    val infos: List<HotSearchInfo>,
) : ProguardDefense
