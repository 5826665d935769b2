package com.valvovia.tracker.util

import com.valvovia.tracker.model.TrackerMd5Utils

object TrackerMto {
    /** Check value of a record: MD5 over its time, user id and session id. */
    @JvmStatic
    fun mto(time: Long, uid: String, sessionId: String): String =
        TrackerMd5Utils.encode("$time|$uid|$sessionId".toByteArray())
}
