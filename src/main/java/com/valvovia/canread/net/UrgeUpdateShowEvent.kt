/*
 * Declares an urge-update show event, a non-real-time visit log with nullable novel and chapter
 * ids.
 */
package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

@Track(isRealTime = false, md_eid = "yaread_app_urge_update_show", md_etype = LogType.Visit)
data class UrgeUpdateShowEvent(
	val novel_id: String?,
	val chapter_id:String?,
) : ProguardDefense
