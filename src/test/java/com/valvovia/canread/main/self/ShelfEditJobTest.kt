/*
 * Checks that edit mode on the shelf removes a selected book after confirmation. Books 101 and 103
 * are put in the server library first, so one should remain. The test opens edit mode from the
 * more menu, selects "Midnight Contract", presses delete and clicks the dialog's confirm button.
 * It then waits until the server and the list both lose book 103, and checks the local table keeps
 * only 101. views() flattens a view tree depth first, root included, so the dialog's buttons can
 * be found by text.
 */
package com.valvovia.canread.main.self

import com.valvovia.canread.Views
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.valvovia.canread.LibraryKit
import com.valvovia.canread.LocalServer
import com.valvovia.canread.login.LoginController
import com.valvovia.readbook.data.DatabaseHolder
import com.valvovia.widget.dialog.DialogTwoButton
import com.valvovia.yaread.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Job: in edit mode the shelf selects a book and, after the confirmation, removes it locally and on the server. */
@RunWith(RobolectricTestRunner::class)
class ShelfEditJobTest {
    /**
     * A non-group view yields just itself; a group yields itself followed by each child's subtree
     * in child order.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun editModeDeletesTheSelectedBook() {
        LocalServer.start()
        // With 101 and 103 both stored, deleting 103 must leave exactly 101, which shows the
        // removal was not wholesale.
        LocalServer.post("/api/collect/op", """{"book_ids":"101,103","op":1}""")
        val main = LibraryKit.launchMain()
        LibraryKit.openTab(main.binding.vpMain, main.binding.tvTabShelf)
        fun shelf() = main.supportFragmentManager.fragments.filterIsInstance<ShelfFragment>().first()
        fun titles() = Views.texts(shelf().viewBinding.recyclerView)
        LibraryKit.idle { "Midnight Contract" in titles() && "The Lighthouse Keeper" in titles() }
        assertTrue(titles().toString(), "Midnight Contract" in titles())

        // More menu -> edit; tap a book; delete; confirm.
        Views.click(shelf().viewBinding.mao2Img)
        Views.click(ShadowDialog.getLatestDialog().findViewById(R.id.tvShelfEdit))
        // Selection by maskLayout below depends on edit mode being on.
        assertTrue(shelf().getEditMode())
        val list = shelf().viewBinding.recyclerView
        // Re-read on each call, since rows may be rebound between the wait and the click.
        fun item() = (0 until list.childCount).map(list::getChildAt).firstOrNull { "Midnight Contract" in Views.texts(it) }
        LibraryKit.idle { item() != null }
        assertNotNull(Views.texts(list).toString(), item())
        Views.click(item()!!.findViewById(R.id.maskLayout))
        Views.click(main.getDeleteView())
        val confirm = ShadowDialog.getLatestDialog()
        assertTrue(confirm is DialogTwoButton)
        // The confirm button is found by its text, not by an id.
        val buttons = views(confirm.window!!.decorView).filterIsInstance<Button>()
        assertNotNull(buttons.map { it.text }.toString(), buttons.firstOrNull { it.text == main.getString(R.string.confirm) })
        Views.click(buttons.first { it.text == main.getString(R.string.confirm) })

        fun server() = LocalServer.get("/api/collect")
        fun stored() = DatabaseHolder.getDatabase().shelfDao().getShelfPage(LoginController.getCurrentUid(), 1).map { it.bookId }
        // Waits for both the server and the list, because they update separately.
        LibraryKit.idle { !server().contains("\"book_id\": 103") && "Midnight Contract" !in titles() }
        assertTrue(server(), server().contains("\"book_id\": 101") && !server().contains("\"book_id\": 103"))
        // The local table must hold exactly [101], not merely lack 103.
        assertEquals(listOf(101L), stored())
        assertTrue(titles().toString(), "The Lighthouse Keeper" in titles() && "Midnight Contract" !in titles())
    }
}
