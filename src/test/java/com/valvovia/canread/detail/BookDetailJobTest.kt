/*
 * Checks the book detail against the local server: the first chapter's preview, the read button
 * starting the reader, and a swipe to the next book followed by adding it to the library and
 * reporting it. Each test launches the main screen and builds every following screen from the
 * intent it started. It then waits, either on the main looper alone or with the clock running,
 * until the expected view or server state appears.
 */
package com.valvovia.canread.detail

import com.valvovia.canread.Views
import com.valvovia.canread.LibraryKit
import com.valvovia.canread.LocalServer
import com.valvovia.canread.main.mall.mall_tag.MallTagFragment
import com.valvovia.canread.read.ReaderActivity
import com.valvovia.canread.setting.feedback.FeedbackActivity
import com.valvovia.readbook.data.entities.Book
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Jobs on the book detail: the first chapter's preview, and "read". */
@RunWith(RobolectricTestRunner::class)
class BookDetailJobTest {
    /**
     * BookInfoActivity.start only starts an intent, so the activity is built here from the main
     * screen's next started intent.
     */
    private fun openDetail(id: Long): BookInfoActivity {
        val main = LibraryKit.launchMain()
        BookInfoActivity.start(main, id)
        return Robolectric.buildActivity(BookInfoActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    @Test
    fun previewShowsTheFirstChapterDecryptedWithTheSentKey() {
        val detail = openDetail(101)
        fun shown() = Views.texts(detail.window.decorView)
        // Waits for the preview text anywhere in the window. The assertion after it prints every
        // shown text when it never appears.
        LibraryKit.idle { shown().any { "The lamp turned all night" in it } }
        assertTrue(shown().toString(), shown().any { "The lamp turned all night" in it })
        // The key went to the server RSA-encrypted; the text came back AES-encrypted with it.
        assertTrue(LocalServer.requests.any { "/api/chapter/content?" in it && "code=" in it })
    }

    @Test
    fun readOpensTheReaderForTheBook() {
        val detail = openDetail(103)
        // The title being filled means the book has loaded before read is touched.
        LibraryKit.idle { detail.mViewBinding.firstTextView.text.isNotEmpty() }
        Views.click(detail.mViewBinding.secondTextView) // "read"
        val reader = LibraryKit.started(ReaderActivity::class.java.name)
        // The reader gets the book as a parcelable under NOVEL, and its mId must be the detail's
        // id.
        assertEquals(103L, reader!!.getParcelableExtra<Book>("NOVEL")!!.mId)
    }

    @Test
    fun swipedBookIsTheOneTitledAddedAndReported() {
        val main = LibraryKit.launchMain()
        // The store's first tab ("Featured"): its "Popular now" row holds 101, 102, 103.
        fun featured() = main.supportFragmentManager.fragments.filterIsInstance<MallTagFragment>()
            .firstOrNull { it.arguments?.getInt("FRAGMENT_TAG_ID") == 1 }?.view
        // The featured fragment is looked up again on each call, since its view may not exist yet.
        LibraryKit.idle { "Crown of Embers" in Views.texts(featured()) }
        Views.clickText(featured(), "Crown of Embers")
        val detail = Robolectric.buildActivity(BookInfoActivity::class.java, LibraryKit.started(BookInfoActivity::class.java.name)).setup().get()
        val pages = detail.mViewBinding.secondViewPager
        // The launch page is laid out in place (frames run) before the finger lands on it.
        val list = pages.getChildAt(0) as androidx.recyclerview.widget.RecyclerView
        // The clock runs until the title is loaded and the list's first child is its item 1 with
        // left 0, so the page sits in place.
        LocalServer.passUntil { detail.mViewBinding.firstTextView.text.isNotEmpty() && list.getChildAt(0)?.let { list.getChildAdapterPosition(it) == 1 && it.left == 0 } == true }
        // A finger drags the book page leftwards, to the next book, once what the loaded pages started has settled (as Views.click waits).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val r = android.graphics.Rect().also { pages.getGlobalVisibleRect(it) }
        val t = SystemClock.uptimeMillis()
        (0..10).forEach { i ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; 10 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            // Each of the 11 events is 10 ms later and width/12 further left. On a 720 px pager
            // the up lands 600 px left of the down, which starts 10 px inside the right edge.
            MotionEvent.obtain(t, t + i * 10, action, r.right - 10f - i * r.width() / 12f, r.exactCenterY(), 0)
                .apply { detail.window.decorView.dispatchTouchEvent(this); recycle() }
        }
        // Scroll state 0 is the pager's idle state, so the slide has ended on item 2.
        LocalServer.passUntil { pages.currentItem == 2 && pages.scrollState == 0 }
        // The message shows the NOVEL_IDS extra the detail was started with.
        assertEquals(detail.intent.getStringExtra("NOVEL_IDS"), "Midnight Contract", detail.mViewBinding.firstTextView.text.toString())

        Views.click(detail.mViewBinding.secondImageView) // add to library
        // The add is checked through the server's collect list: it must hold 103 and not 102.
        LibraryKit.idle { "\"book_id\": 103" in LocalServer.get("/api/collect") }
        assertTrue(LocalServer.get("/api/collect").contains("\"book_id\": 103"))
        assertFalse(LocalServer.get("/api/collect").contains("\"book_id\": 102"))
        Views.click(detail.mViewBinding.secondMirrorImageView) // report
        // The feedback screen must get BookId 103; a missing extra reads as 0 and fails.
        assertEquals(103L, LibraryKit.started(FeedbackActivity::class.java.name)!!.getLongExtra("BookId", 0))
    }
}
