/*
 * Declares an unlock payment show event, a non-real-time visit log with nullable novel and chapter
 * ids.
 */
package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

@Track(isRealTime = false, md_eid = "yaread_app_unlock_payment_show", md_etype = LogType.Visit)
data class UnlockPaymentShowEvent(
	val novel_id: String?,
	val chapter_id:String?,
) : ProguardDefense
