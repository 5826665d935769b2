/*
 * Sets up the startup framework's own logging. On attach it initialises StartupManager on the main
 * thread, with a log level chosen by channel and a user-id source. On startup it schedules
 * StartupManager.flush for the next time the main thread is idle.
 */
package com.valvovia.canread.component

import android.content.Context
import android.os.Build
import android.os.Looper
import app.account.AppPreferences
import com.valvovia.user.LoginStorage
import com.welbefen.startup.StartupManager
import com.welbefen.startup.core.LogUtil
import com.welbefen.startup.record.UserIdSource
import startup.StartupTaskBuilder

class LoggerComponent : ComponentBase() {

    /**
     * attach ===> logger init
     */
    override fun attachTask(): StartupTaskBuilder<Unit>? {
        return StartupTaskBuilder.create(LoggerComponent::class.java.canonicalName + ":attach", onMainThread = true) {
            initLogger(it)
        }
    }

    /**
     * startup
     */
    override fun startupTask(): StartupTaskBuilder<Unit>? {
        return StartupTaskBuilder.create(LoggerComponent::class.java.canonicalName + ":startup", onMainThread = true) {
            flushLoggerWhenIdle(it)
        }
    }


    private class UserIdProvider : UserIdSource {
        override fun getUserId(): Int {
            // The login uid is narrowed with toInt(), which keeps only its low 32 bits, so a uid
            // outside the Int range is reported as a different value.
            return LoginStorage.getLoginUid().toInt()
        }
    }

    companion object {

        @JvmStatic
        fun initLogger(context: Context) {
            try {
                // The default channel logs at ERROR and any other at NONE; UserIdProvider lets
                // StartupManager read the current uid whenever it asks.
                StartupManager.init("SweetWords", "5.0.0", "", if (AppPreferences.isDefaultChannel) LogUtil.LogLevel.ERROR else LogUtil.LogLevel.NONE, 30, UserIdProvider());
            } catch (e: Exception) {
                // A failure here is printed and swallowed, so the attach phase goes on without
                // this logger.
                e.printStackTrace()
            }
        }


        /**
         * startup
         */
        @JvmStatic
        private fun flushLoggerWhenIdle(context: Context) {
            // MessageQueue is reachable through Looper.getQueue only from API 23, so older devices
            // flush right away.
            if (Build.VERSION.SDK_INT < 23) {
                StartupManager.flush()
            } else {
                Looper.getMainLooper().queue.addIdleHandler { flushLogger() }
            }
        }


        @JvmStatic
        fun flushLogger(): Boolean {
            StartupManager.flush()
            // Returning false makes the idle handler remove itself after one run, so the flush
            // happens once.
            return false
        }
    }

}
