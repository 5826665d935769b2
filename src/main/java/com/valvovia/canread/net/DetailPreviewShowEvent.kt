package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * 试读页预览弹框展示
 */
@Track(isRealTime = false, md_eid = "yaread_app_detail_preview_show", md_etype = LogType.Visit)
data class DetailPreviewShowEvent(val novel_id: String): ProguardDefense
