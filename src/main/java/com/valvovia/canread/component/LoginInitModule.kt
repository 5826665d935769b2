/*
 * Supplies the two startup tasks used by the component base: a ready task that turns automatic
 * login on in LoginController, and a logout task that turns it off. The ready task names the
 * network init task as its dependency and asks to be awaited. The logout task keeps the
 * StartupTaskBase defaults for both.
 */
package com.valvovia.canread.component

import android.content.Context
import com.valvovia.canread.login.LoginController
import startup.StartupTaskBase
import startup.StartupTask

class LoginInitModule : ComponentBase() {
    override fun readyTask(): LoggedInTask {
        return LoggedInTask()
    }

    override fun logoutTask(): LoggedOutTask {
        return LoggedOutTask()
    }

    class LoggedInTask : StartupTaskBase() {
        override fun create(context: Context) {
            markLoggedIn(context)
        }

        override fun needAwait() = true

        /**
         * Declares NetComponent.NetInitModule as its only dependency, so auto-login is ordered
         * after network setup.
         */
        override fun dependencies(): List<Class<out StartupTask<*>>> {
            return listOf(
                NetComponent.NetInitModule::class.java
            )
        }

        fun markLoggedIn(context: Context) {
            LoginController.autoLogin(true)
        }
    }

    class LoggedOutTask : StartupTaskBase() {
        override fun create(context: Context) {
            markLoggedOut(context)
        }

        fun markLoggedOut(context: Context) {
            LoginController.autoLogin(false)
        }
    }
}
