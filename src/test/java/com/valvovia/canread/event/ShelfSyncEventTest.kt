/*
 * Checks that a shelf tab which is already open picks up a book added from its detail screen. The
 * shelf's earlier content is read only after its first request is answered, and the final check
 * waits on the shelf's own text while it stays open.
 */
package com.valvovia.canread.event

import com.valvovia.canread.Views.texts
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valvovia.canread.LocalServer
import com.valvovia.canread.detail.BookInfoActivity
import com.valvovia.canread.main.self.ShelfFragment
import com.valvovia.yaread.main.EntranceActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job: adding a book on its detail page posts ShelfSyncEvent on the bus, and the open shelf tab reloads and lists it. */
@RunWith(RobolectricTestRunner::class)
class ShelfSyncEventTest {
    @Test
    fun bookAddedOnDetailReachesTheShelf() {
        LocalServer.start()
        val main = Robolectric.buildActivity(EntranceActivity::class.java).setup().get()
        main.binding.vpMain.currentItem = 1
        val shelf = main.supportFragmentManager.fragments.filterIsInstance<ShelfFragment>().first()
        LocalServer.idleUntil(10_000) { LocalServer.requests.any { "GET /api/collect" in it } }
        // The extra 500 ms lets the answered list be drawn, so the check below is not passed just
        // because nothing was rendered yet.
        LocalServer.idleUntil(500)
        assertFalse("Crown of Embers" in texts(shelf.requireView()))

        BookInfoActivity.start(main, 102L)
        // Built from the intent that start() queued on the main activity, so the screen carries
        // the id 102 passed above.
        val detail = Robolectric.buildActivity(BookInfoActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        LocalServer.idleUntil(10_000) { detail.mViewBinding.firstTextView.text.isNotEmpty() }
        detail.addCurrentToLibrary()
        LocalServer.idleUntil(10_000) { "Crown of Embers" in texts(shelf.requireView()) }
        assertTrue(texts(shelf.requireView()).toString(), "Crown of Embers" in texts(shelf.requireView()))
    }
}
