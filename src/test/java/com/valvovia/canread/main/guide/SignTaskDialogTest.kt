package com.valvovia.canread.main.guide

import com.valvovia.canread.LocalServer
import com.valvovia.canread.Views
import com.valvovia.canread.start.StartUpActivity
import com.valvovia.yaread.main.EntranceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.net.URL

/** Job: the daily check-in dialog shows the server's week, and checking in adds the day's bonus. */
@RunWith(RobolectricTestRunner::class)
class SignTaskDialogTest {
    private fun bonus() = Regex("\"bonus\": (\\d+)").find(URL("${LocalServer.url}/api/user/balance").readText())!!.groupValues[1].toInt()

    @Test
    fun checkInDialogShowsTheWeekAndCheckingInAddsTheBonus() {
        LocalServer.start()
        Robolectric.buildActivity(StartUpActivity::class.java).create() // the app starts from its launcher
        val main = Robolectric.buildActivity(EntranceActivity::class.java).setup()
        LocalServer.idleUntil(10_000) { LocalServer.requests.any { "/gate/visitor/login" in it } }
        // The main screen runs the check once no update is shown (EntranceActivity, noVersionShow).
        SignTaskController.startCheck(true)
        fun shown() = ShadowDialog.getShownDialogs().filterIsInstance<SignTaskDialog>().firstOrNull()
        LocalServer.idleUntil(10_000) { shown() != null }
        val dialog = shown()!!
        assertEquals(7, dialog.dialogVB.i.adapter!!.itemCount)
        val before = bonus()

        Views.click(dialog.dialogVB.k)
        LocalServer.idleUntil(10_000) { bonus() > before }
        assertEquals(before + 5, bonus())
        LocalServer.idleUntil(10_000) { !dialog.dialogVB.k.isEnabled }
        assertFalse(dialog.dialogVB.k.isEnabled)
        dialog.dismiss(); main.destroy()
    }
}
