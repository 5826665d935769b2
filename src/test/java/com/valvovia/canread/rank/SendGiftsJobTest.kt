package com.valvovia.canread.rank

import android.view.View
import com.valvovia.canread.LibraryKit
import com.valvovia.canread.Views
import com.valvovia.canread.LocalServer
import com.valvovia.canread.web.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job: sending a gift spends coins on the server and shows the result; too few coins leads to the rewards page. */
@RunWith(RobolectricTestRunner::class)
class SendGiftsJobTest {
    @Test
    fun giftSpendsCoinsThenShortfallOpensRewards() {
        val main = LibraryKit.launchMain()
        SendGiftsDialogActivity.start(main, 102L)
        val sheet = Robolectric.buildActivity(SendGiftsDialogActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val vb = sheet.mViewBinding
        LibraryKit.idle { vb.textCount.visibility == View.VISIBLE && vb.giftList.childCount == 3 }
        val before = vb.textCount.text.toString()

        // The first gift (10) is selected on load; the balance (bonus 20 in limit-free mode) covers it.
        Views.click(vb.confirmButton)
        LibraryKit.idle { ShadowDialog.getShownDialogs().any { it is SendGiftsResultDialog } && vb.textCount.text.toString() != before }
        assertTrue(ShadowDialog.getShownDialogs().any { it is SendGiftsResultDialog })
        assertTrue(LocalServer.get("/api/user/balance").contains("\"bonus\": 10"))

        // The second gift (50) is more than the 10 left: the sheet sends the reader to earn more.
        ShadowDialog.getShownDialogs().filterIsInstance<SendGiftsResultDialog>().forEach { it.dismiss() }
        Views.click(vb.giftList.getChildAt(1))
        Views.click(vb.confirmButton)
        assertEquals(WebActivity::class.java.name, shadowOf(sheet).nextStartedActivity?.component?.className)
        assertTrue(LocalServer.get("/api/user/balance").contains("\"bonus\": 10"))
    }
}
