/*
 * Click event record whose button label defaults to "update" when none is given, tagged by @Track
 * with isRealTime = false.
 */
package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

@Track(isRealTime = false, md_eid = "yaread_app_forced_update_click", md_etype = LogType.Click)
data class AForcedUpdateClickEvent(val button: String = "update") : ProguardDefense
