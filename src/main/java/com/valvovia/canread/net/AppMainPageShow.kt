package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * A page shown, with where it was opened from.
 */
@Track(isRealTime = false, md_eid = "yaread_app_page_show", md_etype = LogType.Visit)
data class AppMainPageShow(
    val page: String,
    val from: String?
) : ProguardDefense
