package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Book or banner tapped in a store section.
 */
@Track(isRealTime = false, md_eid = "yaread_app_mall_page_rec_click", md_etype = LogType.Click)
data class MallPageRecClickEvent(
    val mallId: Int?,
    val mallTitle: String?,
    val recMallId: String?,
    val mallType: String?,
    val novelId: String?,
    val traceId: String? = null,
    val pageSource: String? = "discover"
) : ProguardDefense
