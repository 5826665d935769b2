package com.valvovia.canread.main.guide

import com.valvovia.canread.LocalServer
import com.valvovia.canread.Views
import com.valvovia.canread.start.StartUpActivity
import com.valvovia.canread.main.VersionUpdateDialog
import com.valvovia.yaread.main.EntranceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Job: the update dialog shows when the server's version is newer than the app's (5.0.0). */
@RunWith(RobolectricTestRunner::class)
class UpdateControllerTest {
    @Test
    fun updateDialogShowsForANewerServerVersion() {
        LocalServer.start()
        Robolectric.buildActivity(StartUpActivity::class.java).create() // the app starts from its launcher
        val main = Robolectric.buildActivity(EntranceActivity::class.java).setup()
        // As the store tab does when the main screen comes back.
        UpdateController.startCheck()
        fun shown() = ShadowDialog.getShownDialogs().filterIsInstance<VersionUpdateDialog>().firstOrNull()
        LocalServer.idleUntil(10_000) { shown() != null }
        val dialog = shown()!!
        assertEquals("Version 5.1.0: faster chapter loading.", dialog.dialogVB.messageText.text.toString())
        Views.click(dialog.dialogVB.closeImage) // the optional update closes from its close image
        assertFalse(dialog.isShowing)
        main.destroy()
    }
}
