/*
 * Three tests share one server started for the class and reach the genres two ways: through the
 * store's Genres tab and its cells, or by starting GenresClassifyActivity directly. genresPage
 * builds a main screen, opens the second store tab and waits for three genre cells. It then drains
 * started activities, so later checks see only what a tap starts. books keeps only known titles,
 * so other screen text does not disturb the list comparisons.
 */
package com.valvovia.canread.main.genres

import android.content.Intent
import android.os.Looper
import com.valvovia.canread.LocalServer
import com.valvovia.canread.Views
import com.valvovia.canread.main.mall.ClassifyGroupActivity
import com.valvovia.canread.main.mall.CustomScrollbarListView
import com.valvovia.canread.main.mall.MallFragment
import com.valvovia.canread.main.mall.mall_tag.MallTagFragment
import com.valvovia.yaread.R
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

/** Jobs of the genres: the store's genre cells, a genre's books with paging, the genre group screen. */
@RunWith(RobolectricTestRunner::class)
class GenresClassifyActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() = LocalServer.start()
    }

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Titles in the order the lists are expected to show them; the paging test compares against
     * the first two, then all three.
     */
    private val titles = listOf("The Lighthouse Keeper", "Crown of Embers", "Midnight Contract")

    /** The store's Genres tab, whose section shows the genre cells (with a "more" link, id a66). */
    private fun genresPage(): android.view.View {
        val main = Robolectric.buildActivity(EntranceActivity::class.java).setup().get()
        val tabs = main.supportFragmentManager.fragments.filterIsInstance<MallFragment>().first().viewBinding.tbFragment
        // Waits until the three store tabs loaded from the server exist before the tab at index 1
        // is clicked.
        LocalServer.idleUntil(10_000) { tabs.tabCount == 3 }
        Views.click(tabs.getTabAt(1)!!.view)
        fun page() = main.supportFragmentManager.fragments.filterIsInstance<MallTagFragment>()
            .firstOrNull { it.arguments?.getInt("FRAGMENT_TAG_ID") == 2 }?.view
        LocalServer.idleUntil(10_000) { cells(page())?.childCount == 3 }
        // The count is discarded; calling it only drains the queue of started activities.
        generateSequence { shadowOf(app).nextStartedActivity }.count()
        return page()!!
    }

    private fun cells(page: android.view.View?) = (Views.find(page) { it is CustomScrollbarListView } as CustomScrollbarListView?)?.recyclerView

    private fun open(intent: Intent): GenresClassifyActivity =
        Robolectric.buildActivity(GenresClassifyActivity::class.java, intent).setup().get()

    private fun GenresClassifyActivity.books() = Views.texts(mViewBinding.e).filter { it in titles }

    @Test
    fun genreCellOpensTheGenresBooks() {
        Views.click(Views.find(cells(genresPage())!!.getChildAt(0)) { it.hasOnClickListeners() }!!)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals("Mystery", intent.getStringExtra("classifyType"))
        val genre = open(intent)
        LocalServer.idleUntil(10_000) { genre.books().isNotEmpty() }
        assertEquals(listOf("The Lighthouse Keeper"), genre.books())
    }

    @Test
    fun genreListLoadsTheNextPage() {
        GenresClassifyActivity.start(Robolectric.buildActivity(EntranceActivity::class.java).setup().get())
        // Counts only page-1 searches; the trailing ampersand keeps page=10 and similar values
        // out.
        fun firstPages() = LocalServer.requests.count { "/api/book/search?" in it && "page=1&" in it }
        val before = firstPages()
        val genre = open(generateSequence { shadowOf(app).nextStartedActivity }.last())
        // The screen asks for page 1 three times (on create and for each filter's first value): all answered first.
        LocalServer.idleUntil(10_000) { firstPages() == before + 3 }
        // A further second lets the last answered page be drawn before the list is read.
        LocalServer.idleUntil(1000)
        LocalServer.idleUntil(10_000) { genre.books().size == 2 }
        assertEquals(titles.take(2), genre.books())

        genre.mViewBinding.d.autoLoadMore()
        // Ten steps of 200 ms, two seconds in all, give the load-more call time to post its
        // request.
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }
        LocalServer.idleUntil(10_000) { genre.books().size == 3 }
        assertEquals(titles, genre.books())
    }

    @Test
    fun groupScreenListsItsGenres() {
        Views.click(Views.find(genresPage()) { it.id == R.id.a66 }!!)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ClassifyGroupActivity::class.java.name, intent.component?.className)
        val group = Robolectric.buildActivity(ClassifyGroupActivity::class.java, intent).setup().get()
        val list = group.mViewBinding.recyclerView
        fun cell() = Views.find(list) { it.hasOnClickListeners() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        LocalServer.idleUntil(2000) { cell() != null }
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals("Genres", group.mViewBinding.titleBar.tvTitle.text.toString())

        // If no clickable cell was laid out, the error reports the list's child count and size.
        Views.click(cell() ?: error("cells ${list.childCount} ${list.width}x${list.height}"))
        assertEquals("Mystery", shadowOf(app).nextStartedActivity.getStringExtra("classifyType"))
    }
}
