/*
 * Checks the shelf tab's use of server data. In the first test, book 103 is posted to the server
 * library with a raw HttpURLConnection, and the main screen is then built directly; the shelf must
 * list "Midnight Contract". In the second, the main screen comes from LibraryKit.launchMain(). The
 * shelf banner's clickable page must open BookInfoActivity for book 103.
 */
package com.valvovia.canread.main.self

import com.valvovia.canread.Views.texts
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valvovia.canread.LocalServer
import com.valvovia.yaread.main.EntranceActivity
import com.valvovia.canread.LibraryKit
import com.valvovia.canread.Views
import com.valvovia.canread.detail.BookInfoActivity
import com.zhpan.bannerview.BannerViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.net.HttpURLConnection
import java.net.URL

/** Jobs: the shelf tab lists the library's books from the server; its banner opens its target. */
@RunWith(RobolectricTestRunner::class)
class ShelfJobTest {
    @Test
    fun shelfListsLibraryBooks() {
        LocalServer.start()
        (URL("${LocalServer.url}/api/collect/op").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"; doOutput = true; setRequestProperty("Content-Type", "application/json")
            // Reading inputStream sends the request and waits for the response, so the book is
            // stored before the main screen loads.
            outputStream.write("""{"book_ids":"103","op":1}""".toByteArray()); inputStream.readBytes()
        }
        val main = Robolectric.buildActivity(EntranceActivity::class.java).setup().get()
        com.valvovia.canread.LibraryKit.openTab(main.binding.vpMain, main.binding.tvTabShelf)
        // Empty until the ShelfFragment and its view exist, so the wait below can poll it from the
        // start.
        fun shelf() = main.supportFragmentManager.fragments.filterIsInstance<ShelfFragment>().firstOrNull()?.view?.let { texts(it) }.orEmpty()
        LocalServer.idleUntil(10_000) { "Midnight Contract" in shelf() }
        assertTrue(shelf().toString(), "Midnight Contract" in shelf())
    }

    @Test
    fun shelfBannerOpensItsBook() {
        val main = LibraryKit.launchMain()
        LibraryKit.openTab(main.binding.vpMain, main.binding.tvTabShelf)
        val shelf = main.supportFragmentManager.fragments.filterIsInstance<ShelfFragment>().first()
        // Re-evaluated by the wait, since the banner's clickable page only exists after the shelf
        // has loaded.
        fun page() = Views.find(Views.find(shelf.view) { it is BannerViewPager<*> }) { it.hasOnClickListeners() }
        LibraryKit.idle { page() != null }
        Views.click(page()!!) // the server's shelf banner: book 103
        // The detail screen takes the book id as a string extra under "NOVEL_IDS"; toLong() turns
        // it into a number to compare.
        assertEquals(103L, LibraryKit.started(BookInfoActivity::class.java.name)!!.getStringExtra("NOVEL_IDS")?.toLong())
    }
}
