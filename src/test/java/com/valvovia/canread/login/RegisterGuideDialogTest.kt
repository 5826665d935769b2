/*
 * Two test classes, each run in its own app, drive the RegisterGuideDialog that appears once a
 * DialogEvent of the finished kind is posted on the EventBus. The first taps the guide's Google
 * button and answers the sign-in the main activity started. It expects the third-party login and a
 * closed guide. The second closes the guide with its close icon and then signs in from the mine
 * tab. It drains every started activity to confirm that no WebActivity opened.
 */
package com.valvovia.canread.login

import android.app.Activity
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.valvovia.canread.LibraryKit
import com.valvovia.canread.LocalServer
import com.valvovia.canread.Views
import com.valvovia.canread.event.DialogEvent
import com.valvovia.canread.main.MineFragment
import com.valvovia.canread.web.WebActivity
import com.valvovia.canread.widget.RegisterGuideDialog
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Base64

/** Job: the main screen's register guide signs a visitor in with Google (the screen hands the sign-in result on). */
@RunWith(RobolectricTestRunner::class)
class RegisterGuideDialogTest {
    /**
     * Resets the static Google account so it does not carry over into other tests.
     */
    @After
    fun noAccount() { GoogleSignIn.testAccount = null }

    @Test
    fun googleButtonLogsInAndClosesTheGuide() {
        // Set before the main screen launches, so the account is in place whenever the app asks
        // GoogleSignIn for it.
        GoogleSignIn.testAccount = GoogleSignInAccount(id = "g-2", idToken = "e30." + Base64.getUrlEncoder().withoutPadding().encodeToString("""{"name":"Guide User"}""".toByteArray()) + ".sig", displayName = "Guide User")
        val main = LibraryKit.launchMain()
        LocalServer.idleUntil(10_000) { LoginController.getLoginState() == 2 }
        EventBus.getDefault().post(DialogEvent(DialogEvent.Kind.finished())) // the main screen's pop-up chain ends with the guide
        val guide = ShadowDialog.getShownDialogs().filterIsInstance<RegisterGuideDialog>().first()

        Views.click(guide.dialogVB.btnGoogle)
        // The result goes to the main activity rather than a SignActivity, because the guide
        // started the sign-in from the main screen.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent())
        LocalServer.idleUntil(10_000) { LoginController.getLoginState() == 4 }
        assertEquals(4, LoginController.getLoginState())
        assertTrue(LocalServer.requests.toString(), LocalServer.requests.any { "POST /api/third/login" in it })
        assertFalse(guide.isShowing)
    }
}

/** The same job, in a fresh app (its own run): a guide closed by its button stays out of a later first sign-in, so signing in from the mine page opens no welcome rewards page. */
@RunWith(RobolectricTestRunner::class)
class RegisterGuideClosedTest {
    @After
    fun noAccount() { GoogleSignIn.testAccount = null }

    @Test
    fun closedGuideIgnoresALaterSignIn() {
        GoogleSignIn.testAccount = GoogleSignInAccount(id = "g-3", idToken = "e30.e30.sig", displayName = "Later User")
        val main = LibraryKit.launchMain()
        LocalServer.idleUntil(10_000) { LoginController.getLoginState() == 2 }
        EventBus.getDefault().post(DialogEvent(DialogEvent.Kind.finished()))
        // Closing with ivClose, rather than letting a sign-in close the guide, is the condition
        // under test.
        Views.click(ShadowDialog.getShownDialogs().filterIsInstance<RegisterGuideDialog>().first().dialogVB.ivClose)

        LibraryKit.openTab(main.binding.vpMain, main.binding.tvTabMine)
        val mine = main.supportFragmentManager.fragments.first { it is MineFragment } as MineFragment
        Views.click(mine.viewBinding.headUserinfo.userInfoLayout)
        val sign = Robolectric.buildActivity(SignActivity::class.java, LibraryKit.started(SignActivity::class.java.name)).setup().get()
        Views.click(sign.mViewBinding.tvGoogle)
        shadowOf(sign).receiveResult(shadowOf(sign).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent())
        LocalServer.idleUntil(10_000) { LoginController.getLoginState() == 4 }
        // The extra second lets any follow-up activity started after the state change be queued
        // before the drain below.
        LocalServer.idleUntil(1000)
        // Drains every queued start, so a WebActivity started anywhere after the sign-in is
        // caught, not only the latest one.
        val opened = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.map { it.component?.className }.toList()
        assertFalse(opened.toString(), WebActivity::class.java.name in opened)
    }
}
