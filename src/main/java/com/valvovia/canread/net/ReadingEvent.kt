package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Reader opened at a chapter.
 */
@Track(isRealTime = false, md_eid = "yaread_app_reading", md_etype = LogType.Visit)
data class ReadingEvent(
    val novel_id: String,
    val chapter_id: String,
    val source: String?,
    val share_uid: String?,
    val page: String?,
    val module: String?,
    val mall_id: String?
) : ProguardDefense
