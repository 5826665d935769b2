/*
 * Tests the search screen against a local server that starts once for the class. openSearch()
 * builds the main screen, starts the search activity from it, and builds that activity from the
 * last queued intent. It then returns the NovelSearchFragment inside. search() types a word and
 * fires the keyboard's search action. results() keeps only the known titles, so paging and clicks
 * can be checked by name.
 */
package com.valvovia.canread.main.search

import android.os.Looper
import android.view.inputmethod.EditorInfo
import com.valvovia.canread.LocalServer
import com.valvovia.canread.Views
import app.account.AppPreferences
import com.valvovia.canread.detail.BookInfoActivity
import com.valvovia.yaread.main.EntranceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Jobs of the search screen, opened as the store's search box opens it. */
@RunWith(RobolectricTestRunner::class)
class NovelSearchFragmentTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() = LocalServer.start()
    }

    private val app get() = RuntimeEnvironment.getApplication()

    private fun openSearch(): NovelSearchFragment {
        // Started as the store's search box starts it, from the main screen (which readies the app and signs in),
        // after the launcher has run (else every screen's resume restarts the app).
        AppPreferences.lastStatus = 0
        NovelSearchActivity.start(Robolectric.buildActivity(EntranceActivity::class.java).setup().get())
        // last() keeps only the final queued intent, the search screen's, and drops those queued
        // while the main screen set up; it throws if none was queued.
        val intent = generateSequence { shadowOf(app).nextStartedActivity }.last()
        val activity = Robolectric.buildActivity(NovelSearchActivity::class.java, intent).setup().get()
        return activity.supportFragmentManager.fragments.filterIsInstance<NovelSearchFragment>().first()
    }

    private fun NovelSearchFragment.search(word: String) {
        viewBinding.editText.setText(word)
        // Firing IME_ACTION_SEARCH takes the same path as the keyboard's search key, with no view
        // click involved.
        viewBinding.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    private fun NovelSearchFragment.results() = Views.texts(viewBinding.fourthRecyclerView).filter { it in titles }
    private val titles = listOf("The Lighthouse Keeper", "Crown of Embers", "Midnight Contract")

    @Test
    fun keywordListsMatchingBooksAndTheNextPageOnScroll() {
        val search = openSearch()
        search.search("o")
        // All three titles contain "o", but the first page carries only two, so two is the
        // expected count here.
        LocalServer.idleUntil(10_000) { search.results().size == 2 }
        assertEquals(listOf("The Lighthouse Keeper", "Crown of Embers"), search.results())

        search.viewBinding.refreshLayout.autoLoadMore()
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }
        LocalServer.idleUntil(10_000) { search.results().size == 3 }
        // The third title must come from a second request for the same keyword, not from the first
        // response.
        assertTrue(LocalServer.requests.any { "/api/book/search?keyword=o&page=2" in it })
        assertEquals(titles, search.results())
    }

    @Test
    fun opensWithHotWordsRecommendedBooksAndRanking() {
        AppPreferences.setDeeplink("canread://book?id=1") // the code loads hot words only for a user who came by a link
        val search = openSearch()
        LocalServer.idleUntil(10_000) {
            // All three sections load separately, so the wait holds until each has content.
            search.viewBinding.secondFlowLayout.childCount > 0 && search.hotBookAdapter.itemCount > 0 && search.rankAdapter.itemCount > 0
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the lists lay out their rows on the next frame
        // Hot words keep the server's order.
        assertEquals(listOf("Mystery", "Fantasy", "Romance"), Views.texts(search.viewBinding.secondFlowLayout))
        assertTrue(Views.texts(search.viewBinding.recyclerView).contains("Crown of Embers"))
    }

    @Test
    fun resultOpensBookDetail() {
        val search = openSearch()
        search.search("Crown")
        LocalServer.passUntil { search.results().isNotEmpty() } // the list lays out its rows on the next frames
        Views.clickText(search.viewBinding.fourthRecyclerView, "Crown of Embers")
        // Read with no wait, so the click has to start the detail screen at once.
        assertEquals(BookInfoActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun blankKeywordSendsNoSearch() {
        val search = openSearch()
        val before = LocalServer.requests.count { "/api/book/search" in it }
        // Three spaces count as blank: no request may follow.
        search.search("   ")
        // Without a condition this just passes one second, time enough for a wrongly sent search
        // to reach the server.
        LocalServer.idleUntil(1000)
        assertEquals(before, LocalServer.requests.count { "/api/book/search" in it })
        // The result adapter stays empty as well, so nothing old or local is shown either.
        assertEquals(0, search.searchAdapter.itemCount)
    }

    @Test
    fun recommendedNameSearchesAndClearEmptiesTheHistory() {
        AppPreferences.setDeeplink("canread://book?id=1")
        val search = openSearch()
        LocalServer.passUntil { "Crown of Embers" in Views.texts(search.viewBinding.recyclerView) }
        // Tapping a recommended name searches for that name, filling the result list with that
        // single book.
        Views.clickText(search.viewBinding.recyclerView, "Crown of Embers")
        LocalServer.passUntil { search.results().isNotEmpty() }
        assertEquals(listOf("Crown of Embers"), search.results())

        search.viewBinding.editText.setText("") // back to the search home, which lists the history
        LocalServer.passUntil { search.viewBinding.firstFlowLayout.childCount > 0 }
        assertTrue(Views.texts(search.viewBinding.firstFlowLayout).contains("Crown of Embers"))
        // Clearing has to empty both the shown history and the stored "searchHistory" preference;
        // since the default passed to getString is "[]", a removed key also passes.
        Views.click(search.viewBinding.fourthTextView)
        assertEquals(0, search.viewBinding.firstFlowLayout.childCount)
        assertEquals("[]", AppPreferences.storeHolder.value.getString("searchHistory", "[]"))
    }
}
