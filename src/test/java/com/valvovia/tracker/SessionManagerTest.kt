/*
 * Checks when SessionManager keeps its session id and when it makes a new one. The test moves
 * pages through show and hide, then backdates the stored hide time to fake time spent in the
 * background.
 */
package com.valvovia.tracker

import app.account.AppPreferences
import com.blankj.utilcode.util.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SessionManagerTest {
    @Before
    fun setUp() = Utils.init(RuntimeEnvironment.getApplication())

    /**
     * Overwrites the last-hide timestamp with a time that many milliseconds ago.
     */
    private fun hiddenSince(ms: Long) =
        AppPreferences.storeHolder.value.putLong("SessionManager.LAST_HIDE_TIMESTAMP", System.currentTimeMillis() - ms)

    @Test
    fun sessionIsRenewedOnlyAfterAMinuteInTheBackground() {
        val page = Any()
        SessionManager.onPageShow(page)
        val first = SessionManager.getSessionId()
        assertEquals(32, first.length)

        // Switching pages in the foreground keeps the session.
        val next = Any()
        // The new page is shown before the old one is hidden, so some page stays visible the whole
        // time.
        SessionManager.onPageShow(next)
        SessionManager.onPageHide(page)
        assertEquals(first, SessionManager.getSessionId())

        // Back from the background within the minute: same session.
        SessionManager.onPageHide(next)
        // The timestamp is written after onPageHide, so it replaces the one that call stored.
        hiddenSince(59_000)
        SessionManager.onPageShow(page)
        assertEquals(first, SessionManager.getSessionId())

        // Back after a minute: a new session.
        SessionManager.onPageHide(page)
        // A little time passes between this write and the check. This gap of just over 59 seconds
        // keeps the session, and one of just over 60 seconds renews it.
        hiddenSince(60_000)
        SessionManager.onPageShow(page)
        assertNotEquals(first, SessionManager.getSessionId())
    }
}
