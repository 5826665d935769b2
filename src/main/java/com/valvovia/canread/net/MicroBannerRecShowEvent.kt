package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Small banners shown.
 */
@Track(isRealTime = false, md_eid = "yaread_app_micro_banner_rec_show", md_etype = LogType.Visit)
data class MicroBannerRecShowEvent(
    val mallId: String,
    val mallType: Int,
    val recs: List<MicroBannerRecShowInfo>
) : ProguardDefense
