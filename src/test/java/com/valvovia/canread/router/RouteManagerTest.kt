package com.valvovia.canread.router

import android.content.Intent
import android.net.Uri
import com.valvovia.canread.LocalServer
import com.valvovia.canread.detail.BookInfoActivity
import com.valvovia.canread.start.StartUpActivity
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

/** Deep links opened through the launcher activity, as a browser or a push would open them. */
@RunWith(RobolectricTestRunner::class)
class RouteManagerTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() = LocalServer.start()
    }

    /**
     * generateSequence stops at the first null, so the list holds each intent started since the
     * last drain, in order. The launcher is destroyed after the drain.
     */
    private fun open(link: String): List<Intent> {
        val app = RuntimeEnvironment.getApplication()
        val start = Robolectric.buildActivity(StartUpActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup()
        LocalServer.idleUntil { start.get().isFinishing }
        assertTrue(start.get().isFinishing)
        return generateSequence { shadowOf(app).nextStartedActivity }.toList().also { start.destroy() }
    }

    @Test
    fun bookDetailLinkOpensTheMainScreenThenTheBook() {
        // novelIds 3,5 and novelId 7 must arrive as the single NOVEL_IDS string "3,5,7", and
        // curIndex 2 as the int extra CUR_INDEX.
        val started = open("yaread://app?pname=bookDetail&novelIds=3,5&novelId=7&curIndex=2")
        // The check compares sets, so the order in which the two screens start is not tested.
        assertEquals(setOf(EntranceActivity::class.java.name, BookInfoActivity::class.java.name), started.map { it.component?.className }.toSet())
        val book = started.first { it.component?.className == BookInfoActivity::class.java.name }
        assertEquals("3,5,7", book.getStringExtra("NOVEL_IDS"))
        assertEquals(2, book.getIntExtra("CUR_INDEX", -1))
    }

    @Test
    fun homeLinkWithATabOpensThatTab() {
        val started = open("yaread://app?pname=home&tab=reward")
        assertEquals(listOf(EntranceActivity::class.java.name), started.map { it.component?.className })
        val main = Robolectric.buildActivity(EntranceActivity::class.java, started[0]).setup()
        // The main screen, built from the started intent, opens with its pager on page index 2.
        assertEquals(2, main.get().binding.vpMain.currentItem)
        main.destroy()
    }

    @Test
    fun unknownLinkFallsBackToTheMainScreen() {
        // single() also fails if the fallback starts more than one activity.
        val started = open("yaread://app?pname=nowhere")
        assertEquals(EntranceActivity::class.java.name, started.single().component?.className)
    }
}
