package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Book tapped in the reader exit recommendation.
 */
@Track(isRealTime = false, md_eid = "yaread_app_read_back_rec_click", md_etype = LogType.Click)
data class ReadBackRecClickEvent(
    val mall_id: String,
    val content_id: String,
    val novel_id: String
) : ProguardDefense
