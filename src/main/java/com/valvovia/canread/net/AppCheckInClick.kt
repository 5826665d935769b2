package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * 签到弹窗按钮点击
 */
@Track(isRealTime = false, md_eid = "yaread_app_checkin_popup_click", md_etype = LogType.Click)
data class AppCheckInClick(
    val button: String,
): ProguardDefense
