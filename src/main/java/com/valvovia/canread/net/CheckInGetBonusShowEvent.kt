package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * 签到领取奖励展示
 */
@Track(isRealTime = false, md_eid = "yaread_app_checkin_get2bonus_show", md_etype = LogType.Visit)
data class CheckInGetBonusShowEvent(val button: String): ProguardDefense
