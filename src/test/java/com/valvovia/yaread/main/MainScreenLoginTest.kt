package com.valvovia.yaread.main

import com.valvovia.canread.LibraryKit
import com.valvovia.canread.LocalServer
import com.valvovia.canread.Views
import com.valvovia.canread.login.LoginController
import com.valvovia.canread.main.mall.MallFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job: from the launcher the app signs in as a visitor on the way to the main screen, and the mall loads once signed in. */
@RunWith(RobolectricTestRunner::class)
class MainScreenLoginTest {
    @Test
    fun launcherSignsInAVisitorAndTheMallLoadsItsTabs() {
        val main = LibraryKit.launchMain()
        val tabs = main.supportFragmentManager.fragments.filterIsInstance<MallFragment>().first().viewBinding.tbFragment
        LocalServer.idleUntil(10_000) { tabs.tabCount == 3 }

        assertEquals(2, LoginController.getLoginState())
        assertTrue(LocalServer.requests.toString(), LocalServer.requests.any { "/gate/visitor/login" in it })
        assertEquals(listOf("Featured", "Genres", "First chapters"), (0 until tabs.tabCount).flatMap { Views.texts(tabs.getTabAt(it)!!.customView) })
    }
}
