package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Read tapped on book detail, with the books viewed before.
 */
@Track(isRealTime = false, md_eid = "yaread_app_read_track_click", md_etype = LogType.Click)
data class ReadTrackClickEvent(
    val mall_id: String?,
    val track_ids: String,
    val novel_id: Long
) : ProguardDefense
