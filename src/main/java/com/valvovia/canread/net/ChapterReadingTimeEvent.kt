package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Reading progress of a chapter.
 */
@Track(isRealTime = false, md_eid = "yaread_app_chapter_reading_time", md_etype = LogType.Action)
data class ChapterReadingTimeEvent(
    val read_entrance: String,
    val novel_id: String,
    val chapter_id: String,
    val reading_duration: Long,
    val app_last_pause_time: Long,
    val timestamp: Long
) : ProguardDefense
