/*
 * Declares a non-realtime Visit tracking event for the check-in popup show, carrying one key of
 * any type.
 */
package com.valvovia.canread.net

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

@Track(isRealTime = false, md_eid = "yaread_app_checkin_popup_show", md_etype = LogType.Visit)
data class CheckInPopupEvent(val key: Any): ProguardDefense
