/*
 * Supplies this component's startup-framework tasks: on create it registers the network-state
 * receiver asynchronously, in the ready phase it restores the last-read book id, and on startup,
 * login and logout it asks AppConfigManager for the app config off the main thread. Each task is
 * named by the class's canonical name plus a phase suffix. The work lives in companion functions,
 * which the task lambdas call with the context they receive.
 */
package com.valvovia.canread.component

import android.content.Context
import com.valvovia.canread.read.ReaderActivity
import com.valvovia.canread.util.AppConfigManager
import com.valvovia.common.NetStateReceiver
import com.valvovia.readbook.data.DatabaseHolder
import com.valvovia.tracker.Trackers
import com.valvovia.user.LoginInfo
import com.valvovia.util.KeyStoreCipher
import startup.StartupTask
import startup.StartupTaskBuilder

class AppLaunchComponent : ComponentBase() {

    override fun startupTask(): StartupTask<Unit>? {
        return StartupTaskBuilder.create(AppLaunchComponent::class.java.canonicalName + ":startup", onMainThread = false) {
            initConfigOnFirstLaunch(it)
        }
    }

    override fun loginTask(loginInfo: LoginInfo): StartupTask<Unit>? {
        return StartupTaskBuilder.create(AppLaunchComponent::class.java.canonicalName + ":login", onMainThread = false) {
            refreshConfigOnLogin(it)
        }
    }

    override fun logoutTask(): StartupTask<Unit>? {
        return StartupTaskBuilder.create(AppLaunchComponent::class.java.canonicalName + ":logout", onMainThread = false) {
            refreshConfigOnLogout(it)
        }
    }

    override fun createTask(): StartupTaskBuilder<Unit>? {
        return StartupTaskBuilder.create(AppLaunchComponent::class.java.canonicalName + ":create", isAsync = true) {
            registerNetReceiver(it)
        }
    }

    override fun readyTask(): StartupTaskBuilder<Unit>? {
        return StartupTaskBuilder.create(AppLaunchComponent::class.java.canonicalName + ":create", onMainThread = false) {
            restoreLastRead(it)
        }
    }


    companion object {
        @JvmStatic
        private fun registerNetReceiver(context: Context) {
            NetStateReceiver.registerStateReceiver(context)
        }

        @JvmStatic
        fun restoreLastRead(context: Context) {
            // The key is ensured before the database is read, and both run on a worker thread
            // because readyTask sets onMainThread = false.
            KeyStoreCipher.ensureKey()
            val lastBookId = DatabaseHolder.getDatabase().bookDao().getLatestId()
            // When getLatestId returns null, lastBookId is set to 0, so it never holds null.
            ReaderActivity.lastBookId = lastBookId ?: 0
        }

        @JvmStatic
        fun initConfigOnFirstLaunch(context: Context) {
            // Config is requested only when Trackers.isFirstLaunch is false; on a launch flagged
            // as first, this task does nothing.
            if (!Trackers.isFirstLaunch) {
                AppConfigManager.requestAppConfig()
            }
        }

        /**
         * login
         */
        @JvmStatic
        fun refreshConfigOnLogin(context: Context) {
            // Login and logout make the same config request as startup, so the config is fetched
            // again after each change of user.
            AppConfigManager.requestAppConfig()

        }

        @JvmStatic
        fun refreshConfigOnLogout(context: Context) {
            AppConfigManager.requestAppConfig()
        }
    }

}
