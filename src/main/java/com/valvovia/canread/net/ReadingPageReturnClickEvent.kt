package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Reader page-turn mode changed.
 */
@Track(isRealTime = false, md_eid = "yaread_app_reading_page_return_click", md_etype = LogType.Click)
data class ReadingPageReturnClickEvent(
    val novel_id: Long,
    val now_value: String,
    val last_value: String
) : ProguardDefense
