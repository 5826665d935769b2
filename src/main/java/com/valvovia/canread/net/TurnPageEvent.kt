/*
 * Declares a turn-page event, logged as a non-real-time visit, that carries one Long uid.
 */
package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

@Track(isRealTime = false, md_eid = "yaread_app_turnpage", md_etype = LogType.Visit)
data class TurnPageEvent(
	val uid: Long
) : ProguardDefense
