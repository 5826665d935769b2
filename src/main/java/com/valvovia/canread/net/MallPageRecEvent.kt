package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Books shown in a store section.
 */
@Track(isRealTime = false, md_eid = "yaread_app_mall_page_rec", md_etype = LogType.Visit)
data class MallPageRecEvent(
    val mallId: Int?,
    val mallTitle: String?,
    val recMallId: String?,
    val mallRec: List<MallRecShowInfo> = emptyList()
) : ProguardDefense
