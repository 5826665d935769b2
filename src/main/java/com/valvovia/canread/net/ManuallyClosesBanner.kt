package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * Reader banner closed by the user.
 */
@Track(isRealTime = false, md_eid = "yaread_app_manually_closes_banner", md_etype = LogType.Click)
class ManuallyClosesBanner : ProguardDefense
