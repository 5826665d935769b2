package com.valvovia.canread.main.self

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valvovia.canread.LocalServer
import com.valvovia.widget.dialog.DialogTwoButton
import com.valvovia.yaread.R
import com.valvovia.yaread.main.EntranceActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/**
 * Job: the library's delete action asks in the two-button dialog with the shelf's text; cancel calls the shelf back
 * and keeps the book (confirm and removal: ShelfEditJobTest).
 */
@RunWith(RobolectricTestRunner::class)
class ShelfDeleteDialogTest {
    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
    private fun texts(v: View) = views(v).filterIsInstance<TextView>().map { it.text.toString() }
    private fun serverShelf() = URL("${LocalServer.url}/api/collect").readText()

    @Test
    fun deleteAsksInTheDialogAndCancelKeepsTheBook() {
        LocalServer.start()
        (URL("${LocalServer.url}/api/collect/op").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"; doOutput = true; setRequestProperty("Content-Type", "application/json")
            outputStream.write("""{"book_ids":"103","op":1}""".toByteArray()); inputStream.readBytes()
        }
        val main = Robolectric.buildActivity(EntranceActivity::class.java).setup().get()
        main.binding.vpMain.currentItem = 1
        val shelf = main.supportFragmentManager.fragments.filterIsInstance<ShelfFragment>().first()
        LocalServer.idleUntil(10_000) { "Midnight Contract" in texts(shelf.requireView()) }
        shelf.setEditMode(true)
        val list = views(shelf.requireView()).filterIsInstance<RecyclerView>().first()
        val item = (0 until list.childCount).map(list::getChildAt).first { "Midnight Contract" in texts(it) }
        item.findViewById<View>(R.id.maskLayout).performClick()

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)) // past the repeated-click guard
        main.getDeleteView().performClick()
        val dialog = ShadowDialog.getLatestDialog() as DialogTwoButton
        val shown = texts(dialog.window!!.decorView)
        assertTrue(shown.toString(), dialog.isShowing && main.getString(R.string.shelf_remove_confirm) in shown)
        assertTrue(shown.toString(), main.getString(R.string.cancel) in shown && main.getString(R.string.confirm) in shown)
        views(dialog.window!!.decorView).filterIsInstance<Button>().first { it.text == main.getString(R.string.cancel) }.performClick()
        assertFalse(dialog.isShowing)
        LocalServer.idleUntil(500)
        assertTrue(serverShelf().contains("\"book_id\": 103"))
        assertTrue("Midnight Contract" in texts(shelf.requireView()))
    }
}
