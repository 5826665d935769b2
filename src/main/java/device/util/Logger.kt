/*
 * Provides logging helpers that discard every message, plus an emulator check that is true for any
 * code other than "0".
 */
package device.util

import android.content.Context

fun Context.isEmulator(): Boolean = EmulatorDetector.getEmulatorCode(this) != "0"

/**
 * 空实现：不输出日志。
 */
fun logVerbose(msg: String) {
}

fun logInfo(msg: String) {
    logVerbose(msg)
}

/**
 * 空实现：不输出日志。
 */
fun logDebug(msg: String) {
}

/**
 * 错误日志：转交 [logDebug]。
 */
fun logError(msg: String) {
    logDebug(msg)
}
