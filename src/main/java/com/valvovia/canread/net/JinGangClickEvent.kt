package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * King-kong icon tapped.
 */
@Track(isRealTime = false, md_eid = "yaread_app_jingang_click", md_etype = LogType.Click)
data class JinGangClickEvent(
    val page: String,
    val tab_id: String?,
    val tab_name: String?,
    val mall_id: String?,
    val icon_id: Int,
    val icon_name: String?,
    val position: Int,
    val url: String?
) : ProguardDefense
