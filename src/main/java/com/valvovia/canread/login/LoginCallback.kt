package com.valvovia.canread.login

import com.valvovia.user.LoginInfo

/**
 * Listener of LoginController: success carries the state reached (2 visitor, 4 user).
 */
interface LoginCallback {
    fun onLoginSuccessed(loginState: Int, useCache: Boolean, loginInfo: LoginInfo) {}

    fun onLoginFailed(errorCode: Int?, errorMsg: String?, platform: String?) {}

    fun onLogout() {}
}
