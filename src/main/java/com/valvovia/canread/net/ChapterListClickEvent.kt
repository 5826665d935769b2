package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Chapter list opened.
 */
@Track(isRealTime = false, md_eid = "yaread_app_chapter_list_click", md_etype = LogType.Click)
data class ChapterListClickEvent(
    val novel_id: String,
    val page: String
) : ProguardDefense
