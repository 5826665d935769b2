/*
 * Checks that removing a book from the shelf asks first and that cancel removes nothing. Book 103
 * is added to the server's library before launch. The test opens the shelf tab, enters edit mode
 * from the more menu and selects the book's row. Pressing delete should show a DialogTwoButton
 * with the shelf's text and cancel and confirm labels. Cancelling closes it, and the book stays
 * both on the server and on screen.
 */
package com.valvovia.canread.main.self

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valvovia.canread.LocalServer
import com.valvovia.canread.Views
import com.valvovia.widget.dialog.DialogTwoButton
import com.valvovia.yaread.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * Job: the library's delete action asks in the two-button dialog with the shelf's text; cancel calls the shelf back
 * and keeps the book (confirm and removal: ShelfEditJobTest).
 */
@RunWith(RobolectricTestRunner::class)
class ShelfDeleteDialogTest {
    /**
     * Returns the server's library as raw JSON text, so the checks below are substring checks.
     */
    private fun serverShelf() = LocalServer.get("/api/collect")

    @Test
    fun deleteAsksInTheDialogAndCancelKeepsTheBook() {
        LocalServer.start()
        // Book 103 ("Midnight Contract") must be in the server library before the shelf first
        // loads.
        LocalServer.post("/api/collect/op", """{"book_ids":"103","op":1}""")
        val main = com.valvovia.canread.LibraryKit.launchMain() // from the launcher: a main screen started alone restarts the app
        com.valvovia.canread.LibraryKit.openTab(main.binding.vpMain, main.binding.tvTabShelf)
        val shelf = main.supportFragmentManager.fragments.filterIsInstance<ShelfFragment>().first()
        LocalServer.idleUntil(10_000) { "Midnight Contract" in Views.texts(shelf.requireView()) }
        Views.click(shelf.viewBinding.mao2Img)
        Views.click(ShadowDialog.getLatestDialog().findViewById(R.id.tvShelfEdit))
        val list = Views.find(shelf.requireView()) { it is RecyclerView } as RecyclerView
        // The first laid-out row showing the title; first throws if no row shows it.
        val item = (0 until list.childCount).map(list::getChildAt).first { "Midnight Contract" in Views.texts(it) }
        // The row's maskLayout selects it while edit mode is on.
        Views.click(item.findViewById(R.id.maskLayout))

        Views.click(main.getDeleteView())
        // The cast fails the test if the latest dialog is some other kind.
        val dialog = ShadowDialog.getLatestDialog() as DialogTwoButton
        val shown = Views.texts(dialog.window!!.decorView)
        // Texts are resolved from resources, so the checks follow whatever strings the build
        // ships.
        assertTrue(shown.toString(), dialog.isShowing && main.getString(R.string.shelf_remove_confirm) in shown)
        assertTrue(shown.toString(), main.getString(R.string.cancel) in shown && main.getString(R.string.confirm) in shown)
        Views.clickText(dialog.window!!.decorView, main.getString(R.string.cancel))
        assertFalse(dialog.isShowing)
        // Half a second of idling gives a wrongly sent removal time to reach the server before it
        // is read.
        LocalServer.idleUntil(500)
        assertTrue(serverShelf().contains("\"book_id\": 103"))
        assertTrue("Midnight Contract" in Views.texts(shelf.requireView()))
    }
}
