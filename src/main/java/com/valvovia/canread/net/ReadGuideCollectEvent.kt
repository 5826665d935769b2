package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Book added to the library from the read guide.
 */
@Track(isRealTime = false, md_eid = "yaread_app_read_guide_collect", md_etype = LogType.Click)
data class ReadGuideCollectEvent(
    val mall_id: String?,
    val content_id: String?,
    val novel_id: String?
) : ProguardDefense
