package com.valvovia.canread.main.self

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.valvovia.canread.LibraryKit
import com.valvovia.canread.login.LoginController
import com.valvovia.readbook.data.DatabaseHolder
import com.valvovia.widget.dialog.DialogTwoButton
import com.valvovia.yaread.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Job: in edit mode the shelf selects a book and, after the confirmation, removes it locally and on the server. */
@RunWith(RobolectricTestRunner::class)
class ShelfEditJobTest {
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun editModeDeletesTheSelectedBook() {
        val main = LibraryKit.launchMain()
        LibraryKit.post("/api/collect/op", """{"book_ids":"101,103","op":1}""")
        main.binding.vpMain.currentItem = 1
        fun shelf() = main.supportFragmentManager.fragments.filterIsInstance<ShelfFragment>().first()
        fun titles() = LibraryKit.texts(shelf().viewBinding.recyclerView)
        LibraryKit.idle { "Midnight Contract" in titles() && "The Lighthouse Keeper" in titles() }

        // More menu -> edit; tap a book; delete; confirm.
        shelf().viewBinding.mao2Img.performClick()
        LibraryKit.idle { true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvShelfEdit).performClick()
        assertTrue(shelf().getEditMode())
        views(shelf().viewBinding.recyclerView).filterIsInstance<TextView>().first { it.text == "Midnight Contract" }
            .let { title -> generateSequence(title.parent as View) { it.parent as? View }.first { it.hasOnClickListeners() } }
            .performClick()
        main.getDeleteView().performClick()
        val confirm = ShadowDialog.getLatestDialog()
        assertTrue(confirm is DialogTwoButton)
        views(confirm.window!!.decorView).filterIsInstance<Button>().first { it.text == main.getString(R.string.confirm) }.performClick()

        fun server() = LibraryKit.get("/api/collect")
        fun stored() = DatabaseHolder.getDatabase().shelfDao().getShelfPage(LoginController.getCurrentUid(), 1).map { it.bookId }
        LibraryKit.idle { !server().contains("\"book_id\": 103") && "Midnight Contract" !in titles() }
        assertTrue(server(), server().contains("\"book_id\": 101") && !server().contains("\"book_id\": 103"))
        assertEquals(listOf(101L), stored())
        assertTrue(titles().toString(), "The Lighthouse Keeper" in titles() && "Midnight Contract" !in titles())
    }
}
