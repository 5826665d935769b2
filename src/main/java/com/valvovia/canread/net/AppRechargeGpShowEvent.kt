package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Google Play product info requested by a charge page.
 */
@Track(isRealTime = false, md_eid = "yaread_app_recharge_gp_show", md_etype = LogType.Visit)
data class AppRechargeGpShowEvent(
    val from: String?,
    val product_id: String
) : ProguardDefense
