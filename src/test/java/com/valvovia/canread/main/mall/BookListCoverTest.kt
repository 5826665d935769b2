/*
 * Checks that a mall book list asks for each cover at the height its holder measured. A horizontal
 * RecyclerView in a bare Activity hosts a VerticalBookListAdapter holding one book. Idling the
 * main looper lets layout run. The test then compares the cover's image URI with the book's URL
 * plus a resize query built from that measured height.
 */
package com.valvovia.canread.main.mall

import android.app.Activity
import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvovia.canread.widget.CanreadSimpleDrawView
import com.valvovia.readbook.data.entities.Book
import com.valvovia.yaread.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A mall book list: each cover is requested through Fresco once its holder has laid it out, at the holder's size. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BookListCoverTest {
    @Test
    fun coverIsRequestedAtTheSizeOfItsHolder() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            adapter = VerticalBookListAdapter().apply { books = listOf(Book(title = "The Lighthouse Keeper", coverUrl = "https://img.example/cover/101.jpg")) }
        }
        activity.setContentView(list)
        // Running the pending layout pass creates the holder at position 0; before it,
        // findViewHolderForAdapterPosition would return null.
        shadowOf(Looper.getMainLooper()).idle()

        val cover = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<CanreadSimpleDrawView>(R.id.yo)
        // A zero height would make the expected h_ value meaningless, so layout must have measured
        // the cover first.
        assertTrue(cover.measuredHeight > 0)
        // If the cover measured 300 px tall, the expected URI ends in
        // ?x-oss-process=image/resize,h_300,m_lfit.
        assertEquals("https://img.example/cover/101.jpg?x-oss-process=image/resize,h_${cover.measuredHeight},m_lfit", cover.imageUri.toString())
    }
}
