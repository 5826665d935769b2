package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Claim tapped in the limit-offer countdown.
 */
@Track(isRealTime = false, md_eid = "yaread_app_subscribe_pop_claim", md_etype = LogType.Click)
class SubscribePopClaim : ProguardDefense
