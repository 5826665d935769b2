package com.valvovia.canread.setting

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valvovia.canread.LocalServer
import com.valvovia.canread.login.LoginController
import com.valvovia.canread.main.MineFragment
import com.valvovia.user.LoginStorage
import com.valvovia.yaread.R
import com.valvovia.yaread.main.EntranceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.URL
import java.time.Duration

/** Job: the profile screen reads the user's name and gender from the server and saves the edited ones there. */
@RunWith(RobolectricTestRunner::class)
class UserInfoJobTest {
    private fun find(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    private fun tap(v: View) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); v.performClick() }

    @Test
    fun nameAndGenderAreReadAndSavedThroughTheServer() {
        LocalServer.start()
        val main = Robolectric.buildActivity(EntranceActivity::class.java).setup().get()
        main.binding.vpMain.currentItem = 3
        LocalServer.idleUntil(10_000) { LoginController.getLoginState() == 2 }
        LoginController.userLogin("google-id-token", "google", "test")
        LocalServer.idleUntil(10_000) { LoginController.getLoginState() == 4 && LoginStorage.getUserInfo() != null }
        val mine = main.supportFragmentManager.fragments.first { it is MineFragment }
        UserInfoActivity.start(mine, main, 1)
        val screen = Robolectric.buildActivity(UserInfoActivity::class.java,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        LocalServer.idleUntil(10_000) { screen.mViewBinding.etUserName.text.toString() == "Reader" }
        assertEquals("Reader", screen.mViewBinding.etUserName.text.toString())

        screen.mViewBinding.etUserName.setText("Mia")
        tap(screen.mViewBinding.tvUserGender)
        find(ShadowDialog.getLatestDialog().window!!.decorView, screen.getString(R.string.female))!!.performClick()
        assertEquals(screen.getString(R.string.gender_female), screen.mViewBinding.tvUserGender.text.toString())
        tap(screen.mViewBinding.btnSave)

        fun info() = URL("${LocalServer.url}/api/user/info").readText()
        LocalServer.idleUntil(10_000) { "\"nickname\": \"Mia\"" in info() }
        assertTrue(info(), "\"nickname\": \"Mia\"" in info() && "\"sex\": 2" in info())
    }
}
