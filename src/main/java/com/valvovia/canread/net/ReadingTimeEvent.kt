package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Reading time of a chapter.
 */
@Track(isRealTime = false, md_eid = "yaread_app_reading_time", md_etype = LogType.Action)
data class ReadingTimeEvent(
    val source: String?,
    val novel_id: String,
    val chapter_id: String,
    val duration: Long,
    val restart_time: Long,
    val timestamp: Long,
    val theme_mode: String,
    val theme_name: String?,
    val mall_id: String?
) : ProguardDefense
