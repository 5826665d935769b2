package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Order detail page shown.
 */
@Track(isRealTime = false, md_eid = "yaread_app_order_detail_show", md_etype = LogType.Visit)
class OrderDetailShowEvent : ProguardDefense
