package com.valvovia.canread.start

import com.valvovia.canread.LibraryKit
import com.valvovia.canread.LocalServer
import com.valvovia.canread.login.LoginController
import com.valvovia.yaread.main.EntranceActivity
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job: a first visitor login that fails still leads to the main screen, whose own retry logs the visitor in. */
@RunWith(RobolectricTestRunner::class)
class FirstLoginFailJobTest {
    @Test
    fun failedFirstLoginOpensTheMainScreenThatLogsInOnceTheServerAnswers() {
        val port = ServerSocket(0).use { it.localPort }
        System.setProperty("app.server", "http://127.0.0.1:$port") // nothing listens there yet: the login call fails
        Robolectric.buildActivity(StartUpActivity::class.java).setup()
        val main = LibraryKit.started(EntranceActivity::class.java.name) ?: error("launcher stayed after the failed login")
        assertEquals(0, LoginController.getLoginState())

        LocalServer.start(port)
        Robolectric.buildActivity(EntranceActivity::class.java, main).setup()
        LibraryKit.idle { LoginController.getLoginState() == 2 }
        assertEquals(2, LoginController.getLoginState())
        assertTrue(LocalServer.requests.toString(), LocalServer.requests.any { "/gate/visitor/login" in it })
    }
}
