/*
 * Click event record carrying the pressed button's label, tagged by @Track with a fixed event id
 * and isRealTime = false.
 */
package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

@Track(isRealTime = false, md_eid = "yaread_app_flexible_update_click", md_etype = LogType.Click)
data class AFlexibleUpdateClickEvent(val button: String) : ProguardDefense
