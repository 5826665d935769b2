package com.welbefen.network.core.network.utils

import android.util.Log

/** Log lines of AppNetworkManager under one tag. */
object NetworkLogger {
    private const val TAG = "AppNetwork"

    @JvmStatic
    fun e(msg: String) {
        Log.e(TAG, msg)
    }

    @JvmStatic
    fun i(msg: String) {
        Log.i(TAG, msg)
    }
}
