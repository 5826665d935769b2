package com.valvovia.yaread.main

import com.valvovia.canread.LocalServer
import com.valvovia.canread.Views
import com.valvovia.canread.main.MineFragment
import com.valvovia.canread.main.mall.MallFragment
import com.valvovia.canread.main.reward.RewardFragment
import com.valvovia.canread.main.self.ShelfFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The main screen's tab bar and back key. */
@RunWith(RobolectricTestRunner::class)
class EntranceActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() = LocalServer.start()
    }

    @Test
    fun eachTabOpensItsPage() {
        val main = Robolectric.buildActivity(EntranceActivity::class.java).setup().get()
        val b = main.binding
        val pages = listOf(MallFragment::class, ShelfFragment::class, RewardFragment::class, MineFragment::class)
        val tabs = listOf(b.tvTabMall, b.tvTabShelf, b.tvTabReward, b.tvTabMine)
        for (i in listOf(1, 2, 3, 0)) {
            val tab = tabs[i]
            Views.click(tab)
            LocalServer.idleUntil(2000) { main.supportFragmentManager.fragments.any { pages[i].isInstance(it) && it.isResumed } }
            assertEquals(i, b.vpMain.currentItem)
            assertTrue(tab.isSelected)
            assertTrue(pages[i].simpleName, main.supportFragmentManager.fragments.any { pages[i].isInstance(it) && it.isResumed })
        }
    }

    @Test
    fun backKeyClosesTheMainScreen() {
        // The main screen has no back handling of its own: the back key finishes it like any activity.
        val main = Robolectric.buildActivity(EntranceActivity::class.java).setup().get()
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
