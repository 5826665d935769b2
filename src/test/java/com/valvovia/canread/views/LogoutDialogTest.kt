package com.valvovia.canread.views

import android.app.Activity
import app.account.AppPreferences
import com.valvovia.canread.LocalServer
import com.valvovia.canread.Views
import com.valvovia.canread.setting.LogoutActivity
import com.valvovia.widget.dialog.LoadingDialog
import com.valvovia.yaread.R
import com.valvovia.yaread.main.EntranceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Job: the account page's logout confirmation sheet; cancel closes it, delete cancels the account on the
 * server under the base activity's loading dialog and calls the page back, which logs out and closes.
 */
@RunWith(RobolectricTestRunner::class)
class LogoutDialogTest {
    @Test
    fun cancelClosesAndDeleteCancelsTheAccount() {
        LocalServer.start()
        AppPreferences.lastStatus = 0 // the launcher ran (a screen without it restarts the app)
        Robolectric.buildActivity(EntranceActivity::class.java).setup() // the main screen readies the network
        val page = Robolectric.buildActivity(LogoutActivity::class.java).setup().get()
        fun openSheet(): LogoutDialog {
            Views.click(page.findViewById(R.id.dn))
            LocalServer.idleUntil(2000) { ShadowDialog.getLatestDialog() is LogoutDialog && ShadowDialog.getLatestDialog().isShowing }
            return ShadowDialog.getLatestDialog() as LogoutDialog
        }
        val first = openSheet()
        assertTrue(first.isShowing)
        Views.click(first.findViewById(R.id.tv_cancel)!!)
        assertFalse(first.isShowing)
        assertFalse(page.isFinishing)

        Views.click(openSheet().findViewById(R.id.tv_delete)!!)
        LocalServer.idleUntil(10_000) { page.isFinishing }
        assertTrue(LocalServer.requests.any { "POST /api/account/cancel" in it })
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        val loading = ShadowDialog.getShownDialogs().filterIsInstance<LoadingDialog>()
        assertTrue(loading.isNotEmpty() && loading.none { it.isShowing })
    }
}
