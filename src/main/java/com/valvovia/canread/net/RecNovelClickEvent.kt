package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Recommended book tapped.
 */
@Track(isRealTime = false, md_eid = "yaread_app_rec_novel_click", md_etype = LogType.Click)
data class RecNovelClickEvent(
    val page_id: String?,
    val session_id: String?,
    val tab_id: String?,
    val tab_name: String?,
    val rec_id: String?,
    val rec_scene: String?,
    val trace_id: String? = null,
    val extraMap: Map<String, String>? = null
) : ProguardDefense
