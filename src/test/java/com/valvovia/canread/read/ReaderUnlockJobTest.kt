/*
 * Each test opens a locked chapter and works the shown LockView's controls. It then waits for the
 * page to open unlocked or for the server to record the change. Spending is checked by summing the
 * balance the server returns, before and after.
 */
package com.valvovia.canread.read

import com.valvovia.canread.Views
import com.google.android.gms.ads.MobileAds
import com.valvovia.canread.LocalServer
import com.valvovia.readbook.ui.LockView
import com.valvovia.yaread.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Unlocking a locked chapter from its lock view: coins, rewarded ad (70 coins to start); the auto-unlock switch. */
@RunWith(RobolectricTestRunner::class)
class ReaderUnlockJobTest {
    companion object {
        /**
         * Starts the server once for the class; ReaderRun.open starts it again through main() in
         * each test.
         */
        @BeforeClass @JvmStatic
        fun server() = LocalServer.start()
    }

    /**
     * Adds every gold and bonus figure in the reply: gold 40 and bonus 20 give 60. It needs a
     * space after the colon; a reply without one sums to 0.
     */
    private fun coins() = Regex("\"(gold|bonus)\": (\\d+)").findAll(LocalServer.get("/api/user/balance")).sumOf { it.groupValues[2].toInt() }

    /**
     * The first shown LockView in the view tree; throws if none is shown.
     */
    private fun lock(reader: ReaderActivity) = ReaderRun.views(reader.window.decorView).filterIsInstance<LockView>().first { it.isShown }

    private fun opened(reader: ReaderActivity, chapterId: Long): Boolean {
        LocalServer.idleUntil(20_000) { ReaderRun.page(reader)?.let { it.textChapter.chapter.chapterId == chapterId && !it.isLocked } == true }
        // If the wait times out with no page, the !! throws rather than returning false.
        return ReaderRun.page(reader)!!.text.isNotEmpty() && !ReaderRun.page(reader)!!.isLocked
    }

    @Test
    fun coinsUnlockTheChapter() {
        val reader = ReaderRun.open(103, 3003).get()
        val before = coins()
        Views.click(lock(reader).findViewById(R.id.ld))
        assertTrue(opened(reader, 3003))
        // Compared with the balance read just after opening, so earlier spending does not matter.
        assertEquals(before - 25, coins())
    }

    @Test
    fun rewardedAdUnlocksTheChapter() {
        val reader = ReaderRun.open(102, 2003).get()
        // The ad stand-ins have no fill unless a test asks: the next Google rewarded load fills, is shown and rewards.
        MobileAds.fillNextLoads = 1
        Views.click(lock(reader).findViewById(R.id.le))
        assertTrue(opened(reader, 2003))
        assertTrue(LocalServer.requests.any { "POST /api/adv/client_notice" in it })
    }

    @Test
    fun autoUnlockToggleIsSavedOnTheServer() {
        val reader = ReaderRun.open(101, 1003).get()
        fun status() = LocalServer.get("/api/auto_unlock/get?book_id=101").contains("\"status\": 1")
        Views.click(lock(reader).findViewById(R.id.rv))
        // Waits for both the server record and pb's selected state before asserting.
        LocalServer.idleUntil(10_000) { status() && lock(reader).findViewById<android.view.View>(R.id.pb).isSelected }
        assertTrue(status())
        assertTrue(lock(reader).findViewById<android.view.View>(R.id.pb).isSelected)
        Views.click(lock(reader).findViewById(R.id.rv))
        // The second tap turns it off; only the server is waited on.
        LocalServer.idleUntil(10_000) { !status() }
        assertFalse(status())
    }
}
