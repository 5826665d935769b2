/*
 * App-start tracking event with first_start, is_notify and start_source fields, configured by
 * @Track.
 */
package com.valvovia.tracker

import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

@Track(
    md_eid = "yaread_app_start",
    md_etype = LogType.Basic,
    isRealTime = true
)
data class AppOpen(val first_start: String, val is_notify: Int, val start_source: String) : ProguardDefense
