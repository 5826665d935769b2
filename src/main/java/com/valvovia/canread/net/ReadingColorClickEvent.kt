package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Reader background colour changed.
 */
@Track(isRealTime = false, md_eid = "yaread_app_reading_color_click", md_etype = LogType.Click)
data class ReadingColorClickEvent(
    val novel_id: String,
    val now_value: String,
    val last_value: String
) : ProguardDefense
