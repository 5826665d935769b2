/*
 * Taps the Google button on the sign-in screen and answers the sign-in activity it started with
 * RESULT_CANCELED and no data. It then checks the toast text and that the login state stays 2. It
 * also checks that the stored login is still a visitor and that the server never received a
 * third-party login request.
 */
package com.valvovia.canread.login

import android.app.Activity
import com.valvovia.canread.LibraryKit
import com.valvovia.canread.LocalServer
import com.valvovia.canread.Views
import com.valvovia.canread.main.MineFragment
import com.valvovia.user.LoginStorage
import com.valvovia.yaread.main.EntranceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Job: Google sign-in on the stand-in ends "cancelled"; the app says so and stays a visitor. */
@RunWith(RobolectricTestRunner::class)
class GoogleSignInCancelTest {
    @Test
    fun cancelledGoogleSignInKeepsTheVisitor() {
        LocalServer.start()
        val main = Robolectric.buildActivity(EntranceActivity::class.java).setup().get()
        LibraryKit.openTab(main.binding.vpMain, main.binding.tvTabMine)
        // The state must settle at 2 before the avatar tap, so the final checks compare against a
        // finished visitor login rather than one still in progress.
        LocalServer.idleUntil(10_000) { LoginController.getLoginState() == 2 }
        Views.click((main.supportFragmentManager.fragments.first { it is MineFragment } as MineFragment).viewBinding.headUserinfo.userInfoLayout)
        val sign = Robolectric.buildActivity(SignActivity::class.java,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()

        Views.click(sign.mViewBinding.tvGoogle)
        val signIn = shadowOf(sign).nextStartedActivityForResult
        // The toast asserted below, with its 12501 code, is how the app reacts to this cancelled
        // result.
        shadowOf(sign).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null)
        LocalServer.idleUntil(1_000)

        assertEquals("Login failed: Sign in action cancelled (12501)", ShadowToast.getTextOfLatestToast())
        assertEquals(2, LoginController.getLoginState())
        assertTrue(LoginStorage.getLoginInfo()!!.isVisitor)
        assertTrue(LocalServer.requests.none { "/api/third/login" in it })
    }
}
