package com.valvovia.util

import android.os.SystemClock

/** Drops repeated clicks: one click is let through per interval, app-wide. */
object ClickUtils {
    private const val MIN_INTERVAL_MS = 500L
    private var lastClickTime = -MIN_INTERVAL_MS

    /** True when no click was let through in the last 500 ms; this click is then recorded. */
    @JvmStatic
    fun isValidClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < MIN_INTERVAL_MS) return false
        lastClickTime = now
        return true
    }
}
