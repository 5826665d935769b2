package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Recommended books shown on the library shelf.
 */
@Track(isRealTime = false, md_eid = "yaread_app_library_rec_expose", md_etype = LogType.Visit)
data class LibraryRecExposeEvent(
    val mall_id: String,
    val infos: List<LibraryRecExposeInfo>?
) : ProguardDefense
