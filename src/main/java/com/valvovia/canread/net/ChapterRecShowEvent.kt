package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Recommendations shown at a chapter end.
 */
@Track(isRealTime = false, md_eid = "yaread_app_chapter_rec_show", md_etype = LogType.Visit)
data class ChapterRecShowEvent(
    val novel_id: String?,
    val chapter_id: String,
    val mall_id: String?,
    val infos: List<ChapterRecShowInfo>
) : ProguardDefense
