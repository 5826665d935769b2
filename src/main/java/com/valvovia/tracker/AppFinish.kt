/*
 * Marks the app-end tracking event; the class has no fields, only @Track settings.
 */
package com.valvovia.tracker

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

@Track(
    md_eid = "yaread_app_end",
    md_etype = LogType.Basic,
    isRealTime = true
)
class AppFinish : ProguardDefense
