package com.valvovia.readbook.ui

import android.widget.TextView
import com.valvovia.canread.LocalServer
import com.valvovia.canread.read.ReaderRun
import com.valvovia.readbook.ui.widget.ReadEndBookAdapter
import com.valvovia.readbook.ui.widget.ReadReadEndView
import com.valvovia.yaread.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The book's end view after its last chapter, with the server's book-end recommendations. */
@RunWith(RobolectricTestRunner::class)
class ReadEndViewJobTest {
    @Test
    fun lastChapterShowsTheEndViewWithTheServersRecommendations() {
        LocalServer.start()
        // The last chapter is priced: it is bought first, so it opens readable.
        LocalServer.post("/api/chapter/unlock", """{"chapter_id":3003}""")
        val reader = ReaderRun.open(103, 3003)
        fun end() = ReaderRun.views(reader.get().window.decorView).filterIsInstance<ReadReadEndView>().firstOrNull { it.isShown }
        fun title() = end()?.findViewById<TextView>(R.id.a3e)?.text?.toString().orEmpty()
        // Scrolling down, a page at a time, until the end page is at the top and its recommendations are in.
        ReaderRun.scrollTo(reader.get(), 2) { title().isNotEmpty() }
        assertEquals("The Lighthouse Keeper", title())
        assertEquals("Read next", end()!!.findViewById<TextView>(R.id.a2r).text.toString())
        // The book being read is left out of its own recommendations.
        val books = (end()!!.findViewById<EndViewRecyclerView>(R.id.x2).adapter as ReadEndBookAdapter).data
        assertEquals(listOf("The Lighthouse Keeper", "Crown of Embers"), books.map { it.title })
        reader.destroy()
    }
}
