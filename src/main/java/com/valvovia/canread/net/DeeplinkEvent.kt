/*
 * Describes a non-realtime Basic tracking event for an opened deeplink, carrying the user, link,
 * source, sharer and timing details.
 */
package com.valvovia.canread.net

import com.valvovia.canread.CanreadApp
import com.valvovia.tracker.annotation.Track
import com.valvovia.tracker.model.LogType
import com.welbefen.util.ProguardDefense

/**
 * app_create_time defaults to CanreadApp.startTime, read each time an instance is built without
 * it, and executed defaults to 0.
 */
@Track(isRealTime = false, md_eid = "yaread_app_deeplink", md_etype = LogType.Basic)
data class DeeplinkEvent(
        val uid: String,
        val link: String,
        val source: String,
        val create_time: String,
        val cv: String,
        val from: String,
        val share_uid: String,
        val type: String,
        val link_time: Long,
        val app_create_time: Long = CanreadApp.startTime,
        val executed: Int = 0): ProguardDefense
