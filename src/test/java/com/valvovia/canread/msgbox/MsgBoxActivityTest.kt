/*
 * Checks the inbox against the local server. After the launcher and main screen start, the test
 * waits for visitor login and a positive "unread_count" in the config, then drains the queued
 * activities. Opening MsgBoxActivity must load the messages and bring the server's unread count to
 * 0. Its first row must be headed "Today" with a body starting "Welcome!". The row's detail button
 * must start WebActivity on a URL beginning with ApiUrls.welfareUrl.
 */
package com.valvovia.canread.msgbox

import android.content.Intent
import com.valvovia.canread.LocalServer
import com.valvovia.canread.Views
import com.valvovia.canread.start.StartUpActivity
import com.valvovia.canread.web.WebActivity
import com.valvovia.common.ApiUrls
import com.valvovia.yaread.main.EntranceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URL

/** Job: the inbox lists the server's messages by day, marks them read, and a message's link opens its screen. */
@RunWith(RobolectricTestRunner::class)
class MsgBoxActivityTest {
    /**
     * Reads "unread_count" from the config response text by regex; !! fails the test if the field
     * is absent.
     */
    private fun unread() = Regex("\"unread_count\": (\\d+)").find(URL("${LocalServer.url}/api/common/config").readText())!!.groupValues[1].toInt()

    @Test
    fun inboxListsMessagesMarksThemReadAndOpensALink() {
        LocalServer.start()
        Robolectric.buildActivity(StartUpActivity::class.java).create() // the app starts from its launcher
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(EntranceActivity::class.java).setup()
        // Login alone is not enough: the unread count must also be positive, or the drop to 0
        // below would prove nothing.
        LocalServer.idleUntil(10_000) { LocalServer.requests.any { "/gate/visitor/login" in it } && unread() > 0 }
        assertTrue(unread() > 0)
        // Drains intents queued during startup, so the WebActivity search below only sees intents
        // the button caused.
        generateSequence { shadowOf(app).nextStartedActivity }.count()

        val inbox = Robolectric.buildActivity(MsgBoxActivity::class.java).setup()
        // The cast fails the test if no fragment carries the "NotificationFragment" tag.
        val fragment = inbox.get().supportFragmentManager.findFragmentByTag("NotificationFragment") as NotificationFragment
        LocalServer.idleUntil(10_000) { fragment.adapter.itemCount > 0 }
        // Loading the list is what marks the messages read on the server.
        assertEquals(0, unread())
        val list = fragment.viewBinding.e
        // Position 0 must be laid out and be a TextViewHolder, or the cast fails.
        val row = list.findViewHolderForAdapterPosition(0) as TextViewHolder
        assertEquals("Today", row.binding.header.tvDate.text.toString())
        assertTrue(row.binding.tvBody.text.startsWith("Welcome!"))

        Views.click(row.binding.footer.btnDetail)
        val started = mutableListOf<Intent>()
        LocalServer.idleUntil(10_000) {
            // Each poll drains every queued intent into started, since the button may start more
            // than one activity before WebActivity.
            generateSequence { shadowOf(app).nextStartedActivity }.forEach { started += it }
            started.any { it.component?.className == WebActivity::class.java.name }
        }
        val web = started.first { it.component?.className == WebActivity::class.java.name }
        assertTrue(web.getStringExtra("URL")!!.startsWith(ApiUrls.welfareUrl))
        inbox.destroy(); main.destroy()
    }
}
