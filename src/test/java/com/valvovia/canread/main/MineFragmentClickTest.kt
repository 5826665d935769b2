package com.valvovia.canread.main

import android.os.Looper
import android.view.View
import com.valvovia.canread.LibraryKit
import com.valvovia.canread.LocalServer
import com.valvovia.canread.Views
import com.valvovia.tracker.Trackers
import com.valvovia.user.LoginStorage
import com.valvovia.yaread.main.EntranceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Job: each entry of the mine tab opens its screen (or dialog) when tapped. */
@RunWith(RobolectricTestRunner::class)
class MineFragmentClickTest {

    /** Taps past the app's 500 ms repeat-click guard; gives the class of what was started, or null. */
    private fun tap(v: View): String? {
        v.requestRectangleOnScreen(android.graphics.Rect(0, 0, v.width, v.height), true) // scrolls the page to it
        Views.click(v)
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className
    }

    @Test
    fun mineEntriesOpenTheirScreens() {
        val main = LibraryKit.launchMain()
        LibraryKit.openTab(main.binding.vpMain, main.binding.tvTabMine)
        LocalServer.idleUntil(10_000) { main.supportFragmentManager.fragments.any { it is MineFragment && it.view != null } }
        val mine = main.supportFragmentManager.fragments.first { it is MineFragment } as MineFragment
        LocalServer.idleUntil(10_000) { LoginStorage.getUserInfo() != null }
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()

        val b = mine.viewBinding
        val opened = linkedMapOf(
            "limit reward" to tap(b.limitSubscribe.rewardBinding.rewardLayout),
            "subscribe" to tap(b.limitSubscribe.actionButton),
            "limit wallet" to tap(b.limitSubscribe.walletBinding.walletLayout),
            "top up" to tap(b.limitSubscribe.firstDividerView),
            "feedback" to tap(b.contentForm.secondItemLayout), "inbox" to tap(b.contentForm.thirdItemLayout),
            "language" to tap(b.contentForm.fourthItemLayout), "record" to tap(b.contentForm.sixthItemLayout),
            "setting" to tap(b.headUserinfo.mirrorImageView), "avatar" to tap(b.headUserinfo.userInfoLayout),
        )
        // This build is subscription-only (AppConfig.isLimitFreeSupported): the top-up page is refused;
        // read records ask a visitor to sign in, and so does the avatar. Its profile hides the plain
        // reward, membership and wallet panels (MineFragment.updateVipState): the subscription ones stand in.
        assertFalse(b.reward.root.isShown || b.membership.root.isShown || b.headWallet.root.isShown)
        assertEquals(
            mapOf("limit reward" to "WebActivity", "subscribe" to "WebChargeActivity",
                "limit wallet" to "WalletActivity", "top up" to null,
                "feedback" to "FeedbackActivity", "inbox" to "MsgBoxActivity", "language" to "LanguageActivity",
                "record" to "SignActivity", "setting" to "SettingActivity", "avatar" to "SignActivity").toString(),
            opened.mapValues { it.value?.substringAfterLast('.') }.toString())

        tap(b.contentForm.firstItemLayout) // copyright claim
        assertEquals("ContentCopyrightDialog", ShadowDialog.getLatestDialog()?.javaClass?.simpleName)
        ShadowDialog.getLatestDialog().dismiss()
        tap(b.contentForm.fifthItemLayout) // rate us
        assertNotNull(ShadowDialog.getLatestDialog()?.javaClass?.simpleName?.takeIf { it.endsWith("RateUsDialog") })
        ShadowDialog.getLatestDialog().dismiss()
        tap(b.imageView) // banner close
        assertFalse(b.bannerLayout.isShown || b.imageView.visibility == View.VISIBLE)
    }
}

/** The same job, in a fresh app (its own run): a mine page whose screen is closed is let go, so the app's return to the front loads the user for the open page alone. */
@RunWith(RobolectricTestRunner::class)
class MinePageClosedTest {
    @Test
    fun closedMinePageIsNotReloadedOnReturn() {
        LocalServer.start()
        val closed = Robolectric.buildActivity(EntranceActivity::class.java).setup()
        LibraryKit.openTab(closed.get().binding.vpMain, closed.get().binding.tvTabMine)
        LocalServer.idleUntil(10_000) { LoginStorage.getUserInfo() != null }
        closed.pause().stop().destroy() // the app leaves the front with its screen closed
        assertTrue(Trackers.isBackground)
        fun userLoads() = LocalServer.requests.count { "GET /api/user/info" in it }
        val before = userLoads()

        Robolectric.buildActivity(EntranceActivity::class.java).setup() // and comes back
        LocalServer.idleUntil(3000)
        assertEquals(before + 1, userLoads())
    }
}
