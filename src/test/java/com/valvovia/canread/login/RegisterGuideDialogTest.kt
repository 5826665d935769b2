package com.valvovia.canread.login

import android.app.Activity
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.valvovia.canread.LibraryKit
import com.valvovia.canread.LocalServer
import com.valvovia.canread.Views
import com.valvovia.canread.event.DialogEvent
import com.valvovia.canread.widget.RegisterGuideDialog
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Base64

/** Job: the main screen's register guide signs a visitor in with Google (the screen hands the sign-in result on). */
@RunWith(RobolectricTestRunner::class)
class RegisterGuideDialogTest {
    @After
    fun noAccount() { GoogleSignIn.testAccount = null }

    @Test
    fun googleButtonLogsInAndClosesTheGuide() {
        GoogleSignIn.testAccount = GoogleSignInAccount(id = "g-2", idToken = "e30." + Base64.getUrlEncoder().withoutPadding().encodeToString("""{"name":"Guide User"}""".toByteArray()) + ".sig", displayName = "Guide User")
        val main = LibraryKit.launchMain()
        LocalServer.idleUntil(10_000) { LoginController.getLoginState() == 2 }
        EventBus.getDefault().post(DialogEvent(DialogEvent.Kind.finished())) // the main screen's pop-up chain ends with the guide
        val guide = ShadowDialog.getShownDialogs().filterIsInstance<RegisterGuideDialog>().first()

        Views.click(guide.dialogVB.btnGoogle)
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent())
        LocalServer.idleUntil(10_000) { LoginController.getLoginState() == 4 }
        assertEquals(4, LoginController.getLoginState())
        assertTrue(LocalServer.requests.toString(), LocalServer.requests.any { "POST /api/third/login" in it })
        assertFalse(guide.isShowing)
    }
}
