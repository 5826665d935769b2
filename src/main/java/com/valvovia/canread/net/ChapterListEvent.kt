package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Chapters shown in a chapter list.
 */
@Track(isRealTime = false, md_eid = "yaread_app_chapter_list", md_etype = LogType.Visit)
data class ChapterListEvent(
    val novel_id: String,
    val page: String?,
    val chapters: List<ChapterInfo>?
) : ProguardDefense
