package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Recommended book shown.
 */
@Track(isRealTime = false, md_eid = "yaread_app_rec_novel_show", md_etype = LogType.Visit)
data class RecNovelShowEvent(
    val mallId: String? = null,
    val mallTitle: String? = null,
    val mallType: String? = null,
    val mallLoc: String? = null,
    val novelId: String? = null,
    val recId: String? = null,
    val traceId: String? = null,
    val bizRecId: Map<String, String>? = null
) : ProguardDefense
