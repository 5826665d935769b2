package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Book description expanded.
 */
@Track(isRealTime = false, md_eid = "yaread_app_read_more_click", md_etype = LogType.Click)
data class ReadMoreClickEvent(
    val novel_id: String
) : ProguardDefense
