package com.valvovia.tracker

import android.app.Activity

/**
 * Told when the app's first activity starts (foreground) and its last one stops (background).
 */
interface ForegroundCallback {
    fun onMoveToForeground(activity: Activity) {}
    fun onMoveToBackground(activity: Activity) {}
}
