package com.valvovia.tracker.annotation

import com.valvovia.tracker.model.LogType

/**
 * Marks a class as a tracking event: its event id and type, whether it is uploaded at once, and
 * whether it is kept in TrackStorage until uploaded. Read by Trackers.sendTrackData.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Track(
    val md_eid: String,
    val md_etype: LogType,
    val isRealTime: Boolean = false,
    val isStorage: Boolean = false
)
