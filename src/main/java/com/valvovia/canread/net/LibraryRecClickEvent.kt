package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Recommended book on the library shelf tapped.
 */
@Track(isRealTime = false, md_eid = "yaread_app_library_rec_click", md_etype = LogType.Click)
data class LibraryRecClickEvent(
    val mall_id: String,
    val content_id: String,
    val novel_id: String,
    val trace_id: String?
) : ProguardDefense
