/*
 * Logs in through the main screen, then logs out from SettingActivity and checks that a new
 * visitor session replaces the account. Each step waits on LoginController's state: 2 after the
 * main screen's own login, 4 after userLogin, and 2 again after the logout. Visitor-login requests
 * are counted before the logout, so the test can require exactly one more afterwards.
 */
package com.valvovia.canread.setting

import android.app.Activity
import android.os.Looper
import com.valvovia.canread.LocalServer
import com.valvovia.canread.Views
import com.valvovia.canread.login.LoginController
import com.valvovia.user.LoginStorage
import com.valvovia.yaread.R
import com.valvovia.yaread.main.EntranceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Job: logging out in the settings clears the signed-in account and the app logs in a new visitor. */
@RunWith(RobolectricTestRunner::class)
class LogoutJobTest {
    @Test
    fun logoutClearsTheAccountAndLogsInANewVisitor() {
        LocalServer.start()
        Robolectric.buildActivity(EntranceActivity::class.java).setup()
        LocalServer.idleUntil(10_000) { LoginController.getLoginState() == 2 }
        LoginController.userLogin("google-id-token", "google", "test")
        LocalServer.idleUntil(10_000) { LoginController.getLoginState() == 4 }
        val user = LoginStorage.getLoginInfo()!!
        // The count is taken after the first visitor login, so the final assertion isolates the
        // request sent by the logout.
        val visitorLogins = LocalServer.requests.count { "POST /gate/visitor/login" in it }

        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // One second of main-looper time lets the settings screen finish its start-up work before
        // the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Views.click(settings.mViewBinding.backButton)
        val dialog = ShadowDialog.getLatestDialog()
        // The logout goes ahead only after the dialog button whose text is R.string.hr is pressed.
        Views.clickText(dialog.window!!.decorView, settings.getString(R.string.hr))
        LocalServer.idleUntil(10_000) { LoginController.getLoginState() == 2 }

        assertEquals(2, LoginController.getLoginState())
        val now = LoginStorage.getLoginInfo()!!
        assertTrue(now.isVisitor)
        assertNotEquals(user.session, now.session)
        assertEquals(visitorLogins + 1, LocalServer.requests.count { "POST /gate/visitor/login" in it })
        // The settings screen ends with RESULT_OK for the activity that started it.
        assertEquals(Activity.RESULT_OK, shadowOf(settings).resultCode)
    }
}
