/*
 * Checks the top-fans screen against the local server. A gift posted first gives book 101 a fan.
 * The screen is built from the intent that TopFansActivity.start leaves on the main screen, and
 * its list, book header and gift button are then read and clicked.
 */
package com.valvovia.canread.rank

import com.valvovia.canread.Views
import com.valvovia.canread.LibraryKit
import com.valvovia.canread.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job: top fans lists the book's fans from the server; its gift button opens the gift sheet. */
@RunWith(RobolectricTestRunner::class)
class TopFansJobTest {
    @Test
    fun topFansListsTheFans() {
        val main = LibraryKit.launchMain()
        // Without this gift the server has no fan of book 101 to list.
        LocalServer.post("/api/book/send_gift", """{"book_id":101,"gift_id":1,"count":1}""")
        TopFansActivity.start(main, 101L)
        val fans = Robolectric.buildActivity(TopFansActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        fun list() = Views.texts(fans.mViewBinding.layoutFansList.root)
        LibraryKit.idle { "Reader" in list() }
        assertTrue(list().toString(), "Reader" in list())
        assertEquals("The Lighthouse Keeper", fans.mViewBinding.layoutBookInfo.tvBookName.text.toString())

        Views.click(fans.mViewBinding.layoutSendGifts.btnSendGifts)
        val sheet = shadowOf(fans).nextStartedActivity
        assertEquals(SendGiftsDialogActivity::class.java.name, sheet.component?.className)
        // The gift sheet gets the book through the extra bookId; a missing extra reads as 0 and
        // fails here.
        assertEquals(101L, sheet.getLongExtra("bookId", 0))
    }
}
