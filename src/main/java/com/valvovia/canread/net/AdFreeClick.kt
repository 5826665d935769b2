/*
 * Click event with no fields, so only its @Track event id and Click type, with isRealTime = false,
 * describe it.
 */
package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

@Track(isRealTime = false, md_eid = "app_ad_free_click", md_etype = LogType.Click)
class AdFreeClick: ProguardDefense
