package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * A book opened in the reader from a source.
 */
@Track(isRealTime = false, md_eid = "yaread_app_reading_click", md_etype = LogType.Click)
data class ReadingClickEvent(
    val readerBookId: String,
    val source: String?,
    val extra: Map<String, String>? = null
) : ProguardDefense
