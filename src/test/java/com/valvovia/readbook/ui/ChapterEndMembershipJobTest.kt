package com.valvovia.readbook.ui

import android.view.View
import com.valvovia.canread.LibraryKit
import com.valvovia.canread.LocalServer
import com.valvovia.canread.Views
import com.valvovia.canread.read.ReaderActivity
import com.valvovia.canread.read.ReaderRun
import com.valvovia.canread.router.RouteManager
import com.valvovia.canread.web.WebChargeActivity
import com.valvovia.common.ApiUrls
import com.valvovia.common.AppConfig
import com.valvovia.readbook.ui.widget.ReadChapterEndView
import com.valvovia.yaread.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job: with the chapter-end insert on, the membership card and its "Remove ads" row at a chapter's end open the membership page. */
@RunWith(RobolectricTestRunner::class)
class ChapterEndMembershipJobTest {
    @Test
    fun theCardAndItsRowOpenTheMembershipPage() {
        val main = ReaderRun.main()
        LocalServer.idleUntil(3000) // the app config asked at start and at login is in
        AppConfig.enabled = true // the chapter-end insert is on
        RouteManager.openReader(main, 102, "library", 2001)
        val reader = ReaderRun.show(LibraryKit.started(ReaderActivity::class.java.name))
        fun shown(id: Int) = ReaderRun.views(reader.get().window.decorView).filterIsInstance<ReadChapterEndView>()
            .mapNotNull { it.findViewById<View>(id) }.firstOrNull { it.isShown && it.height > 0 }
        // Scrolling down, a page at a time, until the chapter end is at the top and shows the card.
        ReaderRun.scrollTo(reader.get(), 5) { shown(R.id.kv) != null && shown(R.id.aa4) != null }
        for (id in listOf(R.id.kv, R.id.aa4)) {
            Views.click(shown(id)!!)
            val url = LibraryKit.started(WebChargeActivity::class.java.name)!!.getStringExtra("URL")!!
            assertTrue(url, url.startsWith(ApiUrls.membershipUrl))
        }
    }
}
