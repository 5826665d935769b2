/*
 * Exercises the store tab of the main screen against the local server. The server starts once for
 * the whole class. Each test builds a fresh EntranceActivity, waits until tab 1 shows "Crown of
 * Embers", and drains every activity started during that setup. After that, next() returns only
 * the intents a test's own clicks cause. page() finds a MallTagFragment by its "FRAGMENT_TAG_ID"
 * argument, and shown() reads its texts. extras() flattens an intent's bundle into a string, so id
 * checks are substring checks whose failure message lists the extras.
 */
package com.valvovia.canread.main.mall

import android.content.Intent
import android.os.Looper
import com.valvovia.canread.LocalServer
import com.valvovia.canread.Views
import com.valvovia.canread.detail.BookInfoActivity
import com.valvovia.canread.main.mall.mall_tag.MallFirstChapterParentFragment
import com.valvovia.canread.main.mall.mall_tag.MallTagFragment
import com.valvovia.canread.main.more.BooksActivity
import com.valvovia.canread.main.search.NovelSearchActivity
import com.valvovia.canread.read.ReaderActivity
import com.valvovia.yaread.R
import com.valvovia.yaread.main.EntranceActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Jobs of the store tab: the server's tabs and templates, their clicks, "more", first chapters, refresh. */
@RunWith(RobolectricTestRunner::class)
class MallFragmentTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() = LocalServer.start()
    }

    /**
     * Kept so close() can drive the same activity through pause, stop and destroy after each test.
     */
    private lateinit var controller: ActivityController<EntranceActivity>
    private val main get() = controller.get()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun openMainScreen() {
        controller = Robolectric.buildActivity(EntranceActivity::class.java).setup()
        // Tab 1's first load must have reached the screen before any test clicks or counts
        // requests.
        LocalServer.idleUntil(10_000) { "Crown of Embers" in shown(1) }
        // nextStartedActivity returns null once the queue is empty, which ends the sequence;
        // count() only forces it to run, so intents from startup cannot be mistaken for a test's
        // own.
        generateSequence { shadowOf(app).nextStartedActivity }.count()
    }

    @After
    fun close() { controller.pause().stop().destroy() }

    private fun mall() = main.supportFragmentManager.fragments.filterIsInstance<MallFragment>().first()
    private fun page(tabId: Int) = main.supportFragmentManager.fragments.filterIsInstance<MallTagFragment>()
        .firstOrNull { it.arguments?.getInt("FRAGMENT_TAG_ID") == tabId }?.view
    private fun shown(tabId: Int) = Views.texts(page(tabId))
    private fun next(): Intent? {
        // Waits up to 3 s for an intent to be queued, then pops it; the result is null if nothing
        // was started in that time.
        LocalServer.idleUntil(3000) { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }
    /**
     * A null intent renders as "null", so the id checks fail with that text as the message.
     */
    private fun extras(i: Intent?) = i?.extras?.let { b -> b.keySet().associateWith { b.get(it) } }.toString()

    @Test
    fun storeShowsTheServerTabsAndTheirTemplatesWithBooks() {
        val tabs = mall().viewBinding.tbFragment
        // Labels come from each tab's custom view, in tab order.
        assertEquals(listOf("Featured", "Genres", "First chapters"), (0 until tabs.tabCount).flatMap { Views.texts(tabs.getTabAt(it)!!.customView) })
        assertTrue(shown(1).toString(), shown(1).containsAll(listOf("Popular now", "The Lighthouse Keeper", "Crown of Embers", "Midnight Contract")))
    }

    @Test
    fun switchingTabLoadsThatTab() {
        Views.click(mall().viewBinding.tbFragment.getTabAt(1)!!.view)
        LocalServer.idleUntil(10_000) { "Genres" in shown(2) }
        // Tab position 1 must load tab id 2, so the request itself is checked, not only the shown
        // text.
        assertTrue(LocalServer.requests.toString(), LocalServer.requests.any { "/api/recommend?site=2&tab_id=2" in it })
        assertTrue(shown(2).toString(), "Genres" in shown(2))
    }

    @Test
    fun bookAndBannerClicksOpenBookDetail() {
        Views.clickText(page(1), "Crown of Embers")
        val book = next()
        assertEquals(BookInfoActivity::class.java.name, book?.component?.className)
        // Book 102 is the id behind "Crown of Embers" in the server's data.
        assertTrue(extras(book), "102" in extras(book))

        // The first banner is a book (content type 2): its page opens that book's detail.
        val banner = Views.find(page(1)) { it is com.zhpan.bannerview.BannerViewPager<*> }!!
        // The banner view itself is only a container; its first descendant with a click listener
        // is the page the user taps.
        Views.click(Views.find(banner) { it.hasOnClickListeners() }!!)
        val detail = next()
        assertEquals(BookInfoActivity::class.java.name, detail?.component?.className)
        assertTrue(extras(detail), "101" in extras(detail))
    }

    @Test
    fun moreOpensTheFullListWithPaging() {
        Views.click(Views.find(page(1)) { it.id == R.id.mall_section_header_more }!!)
        val intent = next()!!
        assertEquals(BooksActivity::class.java.name, intent.component?.className)
        val books = Robolectric.buildActivity(BooksActivity::class.java, intent).setup().get()
        LocalServer.idleUntil(10_000) { "Crown of Embers" in Views.texts(books.mViewBinding.recyclerView) }
        // Filtering by the known titles drops headers and other text; the first page holds two of
        // the three books.
        assertEquals(listOf("The Lighthouse Keeper", "Crown of Embers"), Views.texts(books.mViewBinding.recyclerView).filter { it in titles })

        books.mViewBinding.smartRefreshLayout.autoLoadMore()
        // Ten 200 ms steps advance the looper 2 s, so the load-more animation finishes and the
        // page request is made.
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }
        LocalServer.idleUntil(10_000) { "Midnight Contract" in Views.texts(books.mViewBinding.recyclerView) }
        assertTrue(LocalServer.requests.any { "/api/recommend/detail?recommend_id=12&page=2" in it })
        // After page 2 all three titles show, in order, with no duplicate from page 1.
        assertEquals(titles, Views.texts(books.mViewBinding.recyclerView).filter { it in titles })
    }

    /**
     * Declared below its first use, but property initializers run when the class is constructed,
     * before any test method.
     */
    private val titles = listOf("The Lighthouse Keeper", "Crown of Embers", "Midnight Contract")

    @Test
    fun firstChapterTabShowsTheFirstChaptersAndPullOpensTheReader() {
        // Tab position 2 is the "First chapters" tab in the order checked above.
        Views.click(mall().viewBinding.tbFragment.getTabAt(2)!!.view)
        fun first() = main.supportFragmentManager.fragments.filterIsInstance<MallFirstChapterParentFragment>().firstOrNull()
        fun text() = Views.texts(first()?.view).joinToString("\n")
        LocalServer.idleUntil(10_000) { "forty years" in text() }
        assertTrue(text(), "Chapter 1 The Lamp" in text())
        assertTrue(text(), "The lamp turned all night, as it had for forty years." in text())

        // Pulling the page down opens the reader on the book shown.
        first()!!.viewBinding.h.autoRefresh()
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }
        val reader = next()
        assertEquals(ReaderActivity::class.java.name, reader?.component?.className)
        // The reader's "SOURCE" extra marks the pull as where it was opened from.
        assertEquals("home_rec_pull", reader?.getStringExtra("SOURCE"))

        // The pull has ended, so a second pull opens the reader again.
        first()!!.viewBinding.h.autoRefresh()
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }
        // A reader intent again shows that the first pull's state was reset rather than swallowing
        // the second pull.
        assertEquals(ReaderActivity::class.java.name, next()?.component?.className)
    }

    @Test
    fun pullToRefreshReloadsTheTab() {
        // Counts every request for tab 1 so far, including the one made when the screen opened.
        fun loads() = LocalServer.requests.count { "/api/recommend?site=2&tab_id=1" in it }
        val before = loads()
        main.supportFragmentManager.fragments.filterIsInstance<MallTagFragment>().first().viewBinding.refreshLayout.autoRefresh()
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }
        LocalServer.idleUntil(10_000) { loads() > before }
        // Exactly one more request: a refresh that loaded twice would also fail here.
        assertEquals(before + 1, loads())
    }

    @Test
    fun tagPageListsBooks() {
        // Opened as a tag section's chip opens it (TagSectionHolder); the list request carries no tag.
        BooksActivity.launch(main, title = "Romance", tags = "Romance", tabId = "1", tabName = "Featured", page = "Tags")
        // launch only queues an intent on the main screen; next() pops it so the activity can be
        // built from it.
        val books = Robolectric.buildActivity(BooksActivity::class.java, next()).setup().get()
        LocalServer.idleUntil(10_000) { Views.texts(books.mViewBinding.recyclerView).any { it in titles } }
        assertEquals("Romance", books.mViewBinding.titleBar.tvTitle.text.toString())
        // take(2) is the first page, even though the request carries no tag.
        assertEquals(titles.take(2), Views.texts(books.mViewBinding.recyclerView).filter { it in titles })
    }

    @Test
    fun searchBoxOpensSearch() {
        // The click must start the search screen at once, since next() waits at most 3 s.
        Views.click(mall().viewBinding.searchView)
        assertEquals(NovelSearchActivity::class.java.name, next()?.component?.className)
    }
}
