package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Book on the library shelf tapped.
 */
@Track(isRealTime = false, md_eid = "yaread_app_library_click", md_etype = LogType.Click)
data class LibraryClickEvent(
    val novel_id: String
) : ProguardDefense
