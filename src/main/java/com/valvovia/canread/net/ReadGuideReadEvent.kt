package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Read tapped in the read guide.
 */
@Track(isRealTime = false, md_eid = "yaread_app_read_guide_read", md_etype = LogType.Click)
data class ReadGuideReadEvent(
    val mall_id: String,
    val content_id: String,
    val novel_id: String
) : ProguardDefense
