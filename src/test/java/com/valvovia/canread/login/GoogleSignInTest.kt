/*
 * Sets a Google account before the main screen is built and signs in from the mine tab's avatar
 * through SignActivity. It answers the sign-in activity with RESULT_OK and an empty intent, so the
 * account comes from GoogleSignIn.testAccount rather than the result data. It then checks that the
 * server's third-party login was posted and that SignActivity finishes. Last, it checks that the
 * mine header shows the name and the current uid.
 */
package com.valvovia.canread.login

import android.app.Activity
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.valvovia.canread.LibraryKit
import com.valvovia.canread.LocalServer
import com.valvovia.canread.Views
import com.valvovia.canread.main.MineFragment
import com.valvovia.yaread.main.EntranceActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Base64

/** Job: with a Google account set on the stand-in, sign-in logs in through the server's third-party login and the mine page shows that user. */
@RunWith(RobolectricTestRunner::class)
class GoogleSignInTest {
    /**
     * Clears the shared static account after each test, so later tests in the same process start
     * with no Google account.
     */
    @After
    fun noAccount() { GoogleSignIn.testAccount = null }

    @Test
    fun googleAccountLogsInAndMinePageShowsTheUser() {
        LocalServer.start()
        // A Google ID token carries the account's profile in its (base64url JSON) payload.
        val idToken = "e30." + Base64.getUrlEncoder().withoutPadding().encodeToString("""{"name":"Mia Lee"}""".toByteArray()) + ".sig"
        // The display name and the token payload carry the same name, so the header check passes
        // whichever of the two the app shows.
        GoogleSignIn.testAccount = GoogleSignInAccount(id = "g-1", idToken = idToken, displayName = "Mia Lee")
        val main = Robolectric.buildActivity(EntranceActivity::class.java).setup().get()
        LibraryKit.openTab(main.binding.vpMain, main.binding.tvTabMine)
        LocalServer.idleUntil(10_000) { LoginController.getLoginState() == 2 }
        val mine = main.supportFragmentManager.fragments.first { it is MineFragment } as MineFragment
        Views.click(mine.viewBinding.headUserinfo.userInfoLayout) // the visitor's avatar asks to sign in
        val sign = Robolectric.buildActivity(SignActivity::class.java,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()

        Views.click(sign.mViewBinding.tvGoogle)
        shadowOf(sign).receiveResult(shadowOf(sign).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent())
        LocalServer.idleUntil(10_000) { LoginController.getLoginState() == 4 }

        assertEquals(4, LoginController.getLoginState())
        assertTrue(LocalServer.requests.toString(), LocalServer.requests.any { "POST /api/third/login" in it })
        assertTrue(sign.isFinishing)
        LocalServer.idleUntil(10_000) { mine.viewBinding.headUserinfo.firstTextView.text.toString() == "Mia Lee" }
        assertEquals("Mia Lee", mine.viewBinding.headUserinfo.firstTextView.text.toString())
        // The expected text follows the uid the server login produced rather than a fixed value.
        assertEquals("UID:${LoginController.getCurrentUid()}", mine.viewBinding.textView.text.toString())
    }
}
