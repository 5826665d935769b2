package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * 试读页推荐点击
 */
@Track(isRealTime = false, md_eid = "yaread_app_detail_rec_click", md_etype = LogType.Click)
data class DetailRecClickEvent(val mall_id: String,
                         val content_id: String,
                         val novel_id: String): ProguardDefense
