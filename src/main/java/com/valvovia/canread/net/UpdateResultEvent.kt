/*
 * Declares an update result event, logged as a non-real-time action, carrying a non-null type
 * string.
 */
package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

@Track(isRealTime = false, md_eid = "yaread_app_update_result", md_etype = LogType.Action)
data class UpdateResultEvent(
	val type: String
) : ProguardDefense
