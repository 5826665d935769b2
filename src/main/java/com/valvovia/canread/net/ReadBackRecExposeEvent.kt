package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Books shown in the reader exit recommendation.
 */
@Track(isRealTime = false, md_eid = "yaread_app_read_back_rec_expose", md_etype = LogType.Visit)
data class ReadBackRecExposeEvent(
    val mall_id: String,
    val infos: List<ReadBackRecExposeInfo>
) : ProguardDefense
