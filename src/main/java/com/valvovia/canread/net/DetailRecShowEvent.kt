package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * 试读页推荐上报
 */
@Track(isRealTime = false, md_eid = "yaread_app_detail_rec_show", md_etype = LogType.Visit)
data class DetailRecShowEvent(val mall_id: String,
                                    val infos: List<DetailRecShowInfo>): ProguardDefense
