/*
 * Declares an unlock payment event carrying nullable novel, chapter and button strings, logged
 * non-real-time.
 */
package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * When callers omit type and manner_id, they default to empty strings rather than null.
 */
@Track(isRealTime = false, md_eid = "yaread_app_unlock_payment_click", md_etype = LogType.Visit)
data class UnlockPaymentClickEvent(
	val novel_id: String?,
	val chapter_id:String?,
	val button:String?,
	val type:String? = "",
	val manner_id:String? = ""
) : ProguardDefense
