package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Limit-offer countdown shown.
 */
@Track(isRealTime = false, md_eid = "yaread_app_subscribe_pop_show", md_etype = LogType.Visit)
class SubscribePopShow : ProguardDefense
