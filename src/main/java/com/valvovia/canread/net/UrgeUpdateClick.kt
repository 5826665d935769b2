/*
 * Declares an urge-update click event, a non-real-time click log with nullable novel and chapter
 * ids.
 */
package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

@Track(isRealTime = false, md_eid = "canread_app_urge_update_click", md_etype = LogType.Click)
data class UrgeUpdateClick(
	val novel_id: String?,
	val chapter_id: String?,
) : ProguardDefense
