package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Small banner tapped.
 */
@Track(isRealTime = false, md_eid = "yaread_app_micro_banner_rec_click", md_etype = LogType.Click)
data class MicroBannerRecClickEvent(
    val mallId: String,
    val mallType: Int,
    val novelId: String,
    val recId: String
) : ProguardDefense
