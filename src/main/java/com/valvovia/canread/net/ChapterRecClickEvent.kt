package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Recommendation tapped at a chapter end.
 */
@Track(isRealTime = false, md_eid = "yaread_app_chapter_rec_click", md_etype = LogType.Click)
data class ChapterRecClickEvent(
    val novel_id: String?,
    val chapter_id: String,
    val mall_id: String,
    val rec_novel_id: String,
    val content_id: String
) : ProguardDefense
