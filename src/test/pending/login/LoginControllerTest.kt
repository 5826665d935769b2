package com.valvovia.canread.login

import com.valvovia.canread.LocalServer
import com.valvovia.user.LoginInfo
import com.valvovia.user.LoginStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Visitor auto-login at start: no stored login, so the app signs in as a visitor at the server. */
@RunWith(RobolectricTestRunner::class)
class LoginControllerTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() = LocalServer.start()
    }

    @Test
    fun autoLoginWithoutCacheSignsInAVisitorAndStoresTheSession() {
        var reached = -1
        LoginController.addListener(object : LoginCallback {
            override fun onLoginSuccessed(loginState: Int, useCache: Boolean, loginInfo: LoginInfo) {
                reached = loginState
            }
        })
        LoginController.autoLogin(true)
        LocalServer.idleUntil { reached >= 0 }

        assertEquals(2, reached)
        assertEquals(2, LoginController.getLoginState())
        assertTrue(LoginStorage.getLoginInfo()!!.isVisitor)
    }
}
