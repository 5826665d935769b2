/*
 * Describes a click on a hot-search entry as a click-type event, with required mall and novel ids.
 */
package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

@Track(isRealTime = false, md_eid = "yaread_app_hotsearch_click", md_etype = LogType.Click)
data class HotSearchClickEvent(
    val mall_id: String,
    val novel_id: String,
) : ProguardDefense
