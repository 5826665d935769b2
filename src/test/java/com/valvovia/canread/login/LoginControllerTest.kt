package com.valvovia.canread.login

import com.valvovia.canread.LocalServer
import com.valvovia.canread.component.ComponentCenter
import com.valvovia.user.LoginStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Visitor auto-login of the ready phase: no stored login, so the app signs in as a visitor at the server. */
@RunWith(RobolectricTestRunner::class)
class LoginControllerTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() = LocalServer.start()
    }

    @Test
    fun readyPhaseSignsInAVisitorAndStoresTheSession() {
        ComponentCenter.onAppReady()
        LocalServer.idleUntil { LoginController.getLoginState() == 2 }

        assertEquals(2, LoginController.getLoginState())
        assertTrue(LoginStorage.getLoginInfo()!!.isVisitor)
        assertTrue(LoginStorage.getLoginInfo()!!.session.isNotEmpty())
    }
}
