/*
 * Starts the app from the manifest's launch intent and checks that it ends on the main screen's
 * mall tab. The launch intent must name StartUpActivity, which is run until it finishes. The next
 * started intent must name EntranceActivity, and the main screen is built from that intent itself.
 * The server is started once for the class.
 */
package com.valvovia.canread.start

import android.content.Intent
import com.valvovia.canread.LocalServer
import com.valvovia.canread.main.mall.MallFragment
import com.valvovia.yaread.main.EntranceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app start: the launcher intent of the manifest, with the real CanreadApp, reaches the mall tab. */
@RunWith(RobolectricTestRunner::class)
class StartUpActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() = LocalServer.start()
    }

    @Test
    fun launcherOpensTheMainScreenOnTheMallTab() {
        val app = RuntimeEnvironment.getApplication()
        // The intent is resolved through the package manager, so the test covers the launcher
        // declared in the manifest.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(StartUpActivity::class.java.name, launch.component?.className)

        val start = Robolectric.buildActivity(StartUpActivity::class.java, launch).setup().get()
        LocalServer.idleUntil { start.isFinishing }
        val next: Intent = shadowOf(app).nextStartedActivity
        assertEquals(EntranceActivity::class.java.name, next.component?.className)

        val main = Robolectric.buildActivity(EntranceActivity::class.java, next).setup().get()
        // Two seconds of idling let the tab's fragment reach the resumed state.
        LocalServer.idleUntil(2000)
        // Three views must agree: pager page index 0, a resumed MallFragment and a selected mall
        // tab.
        assertEquals(0, main.binding.vpMain.currentItem)
        assertTrue(main.supportFragmentManager.fragments.any { it is MallFragment && it.isResumed })
        assertTrue(main.binding.tvTabMall.isSelected)
    }
}
