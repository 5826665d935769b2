/*
 * Logs in, opens UserInfoActivity from the mine tab and checks that the profile round-trips
 * through the local server. First, the name field is filled from the server. The test then edits
 * the name and gender, saves, and reads /api/user/info back until the saved values appear. Last,
 * it checks that the portrait's camera choice requests permissions. Every wait uses
 * LocalServer.idleUntil with a 10-second limit.
 */
package com.valvovia.canread.setting

import com.valvovia.canread.LocalServer
import com.valvovia.canread.Views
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

/** Job: the profile screen reads the user's name and gender from the server and saves the edited ones there. */
@RunWith(RobolectricTestRunner::class)
class UserInfoJobTest {
    @Test
    fun nameAndGenderAreReadAndSavedThroughTheServer() {
        LocalServer.start()
        val main = Robolectric.buildActivity(EntranceActivity::class.java).setup().get()
        main.binding.vpMain.currentItem = 3
        LocalServer.idleUntil(10_000) { LoginController.getLoginState() == 2 }
        LoginController.userLogin("google-id-token", "google", "test")
        // The profile screen is opened only once the user info is stored, not merely once the
        // state reaches 4.
        LocalServer.idleUntil(10_000) { LoginController.getLoginState() == 4 && LoginStorage.getUserInfo() != null }
        val mine = main.supportFragmentManager.fragments.first { it is MineFragment }
        // start is given the mine fragment, the main activity and 1. The intent it starts is then
        // taken from the application's record of started activities.
        UserInfoActivity.start(mine, main, 1)
        val screen = Robolectric.buildActivity(UserInfoActivity::class.java,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        // The name field fills in when the server's answer arrives, so it is polled rather than
        // read at once.
        LocalServer.idleUntil(10_000) { screen.mViewBinding.etUserName.text.toString() == "Reader" }
        assertEquals("Reader", screen.mViewBinding.etUserName.text.toString())

        screen.mViewBinding.etUserName.setText("Mia")
        Views.click(screen.mViewBinding.tvUserGender)
        Views.clickText(ShadowDialog.getLatestDialog().window!!.decorView, screen.getString(R.string.female))
        // Choosing R.string.female in the dialog shows R.string.gender_female on the gender row
        // immediately, before saving.
        assertEquals(screen.getString(R.string.gender_female), screen.mViewBinding.tvUserGender.text.toString())
        Views.click(screen.mViewBinding.btnSave)

        fun info() = LocalServer.get("/api/user/info")
        // The server's JSON text is searched for the literal field text. The next assertion also
        // requires sex 2 and prints the whole body on failure.
        LocalServer.idleUntil(10_000) { "\"nickname\": \"Mia\"" in info() }
        assertTrue(info(), "\"nickname\": \"Mia\"" in info() && "\"sex\": 2" in info())

        // The portrait's camera row asks for the permissions it lacks, rather than opening the app settings.
        Views.click(screen.mViewBinding.ivUserPortrait)
        Views.clickText(ShadowDialog.getLatestDialog().window!!.decorView, screen.getString(R.string.camera))
        // The last permission request carries request code 101.
        assertEquals(101, shadowOf(screen).lastRequestedPermission?.requestCode)
    }
}
