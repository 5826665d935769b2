package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Page layout of a chapter: start, end time and settings.
 */
@Track(isRealTime = false, md_eid = "yaread_app_reading_page_cal", md_etype = LogType.Quality)
data class ReadingPageCalEvent(
    val novel_id: String,
    val chapter_id: String,
    val start_time: String,
    val end_time: String,
    val typeface: String,
    val font_size: String,
    val pages: String
) : ProguardDefense
