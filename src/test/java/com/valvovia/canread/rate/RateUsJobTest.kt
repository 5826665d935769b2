/*
 * Each rate-us dialog is shown directly and answered through its views. The test then checks where
 * the answer goes: to the feedback screen with the book's id, or to the server's message list.
 */
package com.valvovia.canread.rate

import com.valvovia.canread.LibraryKit
import com.valvovia.canread.LocalServer
import com.valvovia.canread.Views
import com.valvovia.canread.read.ReaderViewModel
import com.valvovia.canread.setting.feedback.FeedbackActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Jobs: the rate-us dialogs record the reader's answer. */
@RunWith(RobolectricTestRunner::class)
class RateUsJobTest {
    @Test
    fun readerEndAsksOnceAndFeedbackOpensForTheBook() {
        val main = LibraryKit.launchMain()
        // Built on the application, not taken from a reader screen; only its rate-us call is used.
        val viewModel = ReaderViewModel(RuntimeEnvironment.getApplication())
        viewModel.showRateUsDialog(main, 101L, 1002L) // at the end of a chapter
        val dialog = ShadowDialog.getLatestDialog() as BookRateUsDialog
        assertTrue(dialog.isShowing)
        Views.click(dialog.dialogVB.secondButton) // "feedback"
        assertFalse(dialog.isShowing)
        val feedback = shadowOf(main).nextStartedActivity
        assertEquals(FeedbackActivity::class.java.name, feedback.component?.className)
        // The feedback screen gets the book from the extra BookId, with a capital B; 0 would mean
        // it was not passed.
        assertEquals(101L, feedback.getLongExtra("BookId", 0))
        viewModel.showRateUsDialog(main, 101L, 1003L) // asked once only
        // No new dialog appears for chapter 1003: the latest dialog is still the one already
        // answered.
        assertSame(dialog, ShadowDialog.getLatestDialog())
    }

    @Test
    fun mineRatingWithTextReachesTheServer() {
        val main = LibraryKit.launchMain()
        val dialog = MineRateUsDialog(main).apply { show() } // as the Mine tab opens it outside free mode
        dialog.dialogVB.ratingBar.rating = 2f
        dialog.dialogVB.rateUsEdt.setText("Chapters load slowly")
        Views.click(dialog.dialogVB.btnSendIt)
        // The server's messages are then read with last_id and next_id both at 0, and the typed
        // text must be among them.
        LibraryKit.idle { !dialog.isShowing }
        assertFalse(dialog.isShowing)
        assertTrue(LocalServer.get("/api/message?last_id=0&next_id=0").contains("Chapters load slowly"))
    }
}
