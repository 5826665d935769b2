/*
 * Tells whether code runs in the app's main process by comparing the current process name with the
 * package name, and computes the answer once, on first access. It also exposes a handler bound to
 * the main looper.
 */
package com.valvovia.util

import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.Utils
import java.io.FileInputStream

object ProcessChecker {
    val mainHandler = Handler(Looper.getMainLooper())

    private val mainProcessLazy by lazy {
        checkMainProcess()
    }

    val isMainProcess: Boolean
        get() {
            return mainProcessLazy
        }

    @JvmStatic
    private fun checkMainProcess(): Boolean {
        // Before API 28 the name comes from /proc/self/cmdline; a read failure gives an empty name
        // and so reports not main.
        val processName = if (android.os.Build.VERSION.SDK_INT >= 28) android.app.Application.getProcessName() else getProcessName()
        val packageName = Utils.getApp().packageName
        return processName == packageName
    }

    fun getProcessName(): String {
        var processName = ""
        try {
            val procStatFile = FileInputStream("/proc/self/cmdline")
            procStatFile.use {
                var zeroPos = 0
                val buffer = ByteArray(64)
                val length = it.read(buffer)
                // The process name ends at the first NUL byte.
                for (i in 0..63) {
                    if (buffer[i].toInt() == 0) {
                        zeroPos = i
                        break
                    }
                }
                // For example, cmdline bytes com.app:push followed by NUL give zeroPos 12 and the
                // name com.app:push. With no NUL in the 64 bytes, or a NUL at index 0, the number
                // of bytes read is used instead.
                processName = String(buffer, 0, if (zeroPos > 0) zeroPos else length)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return processName
    }
}
