/*
 * Writes Android log lines under one tag, each level shown only while logLevel is at or above it.
 */
package com.welbefen.startup.core

import android.util.Log

/** Log output of the start-up framework, filtered by logLevel. */
object LogUtil {

    /**
     * Comparisons follow declaration order, so NONE silences every line and DEBUG shows them all.
     */
    enum class LogLevel { NONE, ERROR, INFO, DEBUG }

    private const val TAG = "SWStartup"

    @Volatile
    var logLevel: LogLevel = LogLevel.ERROR

    fun logError(msg: String) {
        if (logLevel >= LogLevel.ERROR) Log.e(TAG, msg)
    }

    fun info(msg: String) {
        if (logLevel >= LogLevel.INFO) Log.i(TAG, msg)
    }

    fun debug(msg: String) {
        if (logLevel >= LogLevel.DEBUG) Log.d(TAG, msg)
    }

    fun log(msg: String) = debug(msg)
}
