package com.valvovia.canread.read

import android.view.View
import com.valvovia.canread.LocalServer
import com.valvovia.canread.Views
import com.valvovia.canread.views.DownloadDialog
import com.valvovia.readbook.ui.LockView
import com.valvovia.yaread.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Job: the lock view's batch entry opens the batch-unlock sheet; the chosen tier unlocks the chapters that follow. */
@RunWith(RobolectricTestRunner::class)
class ReaderBatchUnlockJobTest {
    @Test
    fun batchUnlockUnlocksTheChosenChapters() {
        val reader = ReaderRun.open(101, 1003).get()
        Views.click(ReaderRun.views(reader.window.decorView).filterIsInstance<LockView>().first { it.isShown }.findViewById(R.id.no))
        LocalServer.idleUntil(10_000) { (ShadowDialog.getLatestDialog() as? DownloadDialog)?.isShowing == true }
        val sheet = ShadowDialog.getLatestDialog() as DownloadDialog
        assertTrue(LocalServer.requests.any { "GET /api/chapter/batch_unlock_config?book_id=101&chapter_id=1002" in it })

        // Tiers priced by the server: 5 chapters at 90 % of 40, 10 at 80 % (chosen by default); pick the first.
        Views.clickText(sheet.window!!.decorView, "Next 5 chapters")
        Views.click(sheet.findViewById<View>(R.id.dj)!!)
        val chapters = reader.readBookSourceProvider()
        LocalServer.idleUntil(20_000) {
            ReaderRun.page(reader)?.let { it.textChapter.chapter.chapterId == 1003L && !it.isLocked } == true && chapters.chapterList!!.all { it.unlock == 1 }
        }

        assertEquals(70 - 36, Regex("\"(gold|bonus)\": (\\d+)").findAll(LocalServer.get("/api/user/balance")).sumOf { it.groupValues[2].toInt() })
        assertFalse(ReaderRun.page(reader)!!.isLocked)
        assertEquals(listOf(1, 1, 1, 1), chapters.chapterList!!.map { it.unlock }) // 1003 and 1004 bought, the first two free
    }
}
