package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Batch unlock entry shown (1 detail, 3 reader).
 */
@Track(isRealTime = false, md_eid = "yaread_app_multi_unlock_show", md_etype = LogType.Visit)
data class MultiUnlockShowEvent(
    val page: String,
    val novel_id: String
) : ProguardDefense
