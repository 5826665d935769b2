package com.valvovia.canread.rank

import com.valvovia.canread.Views
import com.valvovia.canread.LibraryKit
import com.valvovia.canread.LocalServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job: the hot ranking lists the books in the server's rank order and shows its rule dialog. */
@RunWith(RobolectricTestRunner::class)
class HotRankJobTest {
    @Test
    fun hotRankListsBooksByRankAndShowsItsRule() {
        val main = LibraryKit.launchMain()
        // A gift to book 103 puts it ahead of the others on the server.
        LocalServer.post("/api/book/send_gift", """{"book_id":103,"gift_id":1,"count":1}""")
        HotRankActivity.start(main)
        val rank = Robolectric.buildActivity(HotRankActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        fun list() = Views.texts(rank.mViewBinding.rvRank)
        LibraryKit.idle { "Crown of Embers" in list() }
        assertTrue(list().toString(), list().indexOf("Midnight Contract") in 0 until list().indexOf("The Lighthouse Keeper"))

        Views.click(rank.mViewBinding.tvRule)
        assertTrue(ShadowDialog.getLatestDialog() is HotRankRuleDialog)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
