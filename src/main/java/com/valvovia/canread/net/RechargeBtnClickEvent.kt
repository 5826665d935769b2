package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Top-up button tapped (0 profile/web, 1 reader, 2 wallet, 4 lock).
 */
@Track(isRealTime = false, md_eid = "yaread_app_recharge_btn_click", md_etype = LogType.Click)
data class RechargeBtnClickEvent(
    val page: String
) : ProguardDefense
