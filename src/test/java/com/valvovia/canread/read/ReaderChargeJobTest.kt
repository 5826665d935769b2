/*
 * Coins are spent on two other books' chapters before book 101 opens at chapter 1003. Then the
 * shown lock view's ld is tapped. The next activity started must be WebDialogActivity, and the
 * page must stay locked.
 */
package com.valvovia.canread.read

import com.valvovia.canread.Views
import com.valvovia.canread.LocalServer
import com.valvovia.canread.web.WebDialogActivity
import com.valvovia.readbook.ui.LockView
import com.valvovia.yaread.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job: with too few coins, unlocking a chapter leads to the charge page. */
@RunWith(RobolectricTestRunner::class)
class ReaderChargeJobTest {
    @Test
    fun tooFewCoinsLeadToTheChargePage() {
        // The server must be up before the posts; ReaderRun.open starts it again through main().
        LocalServer.start()
        // 70 coins at start: two unlocks elsewhere leave 15, short of chapter 1003's 20.
        LocalServer.post("/api/chapter/unlock", """{"chapter_id":2003}""")
        LocalServer.post("/api/chapter/unlock", """{"chapter_id":3003}""")
        val reader = ReaderRun.open(101, 1003).get()
        val app = RuntimeEnvironment.getApplication()
        // Pops every intent queued while opening, so the first one taken after the tap is one the
        // tap caused.
        while (shadowOf(app).nextStartedActivity != null) Unit
        Views.click(ReaderRun.views(reader.window.decorView).filterIsInstance<LockView>().first { it.isShown }.findViewById(R.id.ld))
        var charge: String? = null
        // charge keeps the first class name seen; later starts do not replace it.
        LocalServer.idleUntil(10_000) { charge = charge ?: shadowOf(app).nextStartedActivity?.component?.className; charge != null }
        assertEquals(WebDialogActivity::class.java.name, charge)
        assertEquals(true, ReaderRun.page(reader)!!.isLocked)
    }
}
