package com.valvovia.canread.component

import android.content.Context
import com.valvovia.canread.login.LoginController
import jb.b_2
import jb.f_2

class LoginInitModule : ComponentBase() {
    override fun readyTask(): LoggedInTask {
        return LoggedInTask()
    }

    override fun logoutTask(): LoggedOutTask {
        return LoggedOutTask()
    }

    class LoggedInTask : b_2() {
        override fun create(context: Context) {
            markLoggedIn(context)
        }

        /**
         * Lists NetComponent.NetInitModule as this task's dependency; LoggedOutTask declares no
         * such list.
         */
        override fun dependencies(): List<Class<out f_2<*>>> {
            return listOf(
                NetComponent.NetInitModule::class.java
            )
        }

        /**
         * Passes true to LoginController.autoLogin; LoggedOutTask passes false, which is the only
         * difference between the two task bodies.
         */
        fun markLoggedIn(context: Context) {
            LoginController.autoLogin(true)
        }
    }

    class LoggedOutTask : b_2() {
        override fun create(context: Context) {
            markLoggedOut(context)
        }

        fun markLoggedOut(context: Context) {
            LoginController.autoLogin(false)
        }
    }
}
