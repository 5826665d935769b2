/*
 * Declares a turn-page share click event holding one Long uid, tagged as a non-real-time click
 * log.
 */
package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

@Track(isRealTime = false, md_eid = "yaread_app_turnpage_share_click", md_etype = LogType.Click)
data class TurnPageShareClickEvent(
	val uid: Long
) : ProguardDefense
