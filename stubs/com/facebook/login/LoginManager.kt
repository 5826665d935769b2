// Stand-in for Facebook Login (plain stand-in): a login attempt ends "cancelled" through the registered callback.
package com.facebook.login

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback

class LoginResult(val accessToken: AccessToken)

class LoginManager private constructor() {
    private var callback: FacebookCallback<LoginResult>? = null

    fun registerCallback(callbackManager: CallbackManager?, callback: FacebookCallback<LoginResult>?) {
        this.callback = callback
    }

    fun logInWithReadPermissions(activity: Activity, permissions: Collection<String>?) {
        val cb = callback ?: return
        // Every login ends in onCancel without a login screen; Facebook Login shows one.
        Handler(Looper.getMainLooper()).post { cb.onCancel() }
    }

    fun logOut() {}

    companion object {
        private val instance = LoginManager()

        @JvmStatic fun getInstance(): LoginManager = instance
    }
}
