/*
 * Checks, against the local server, that tracked events reach the upload endpoint once the login
 * state is 2. Events are read back through the server's events query. One test covers a real-time
 * event and a batched event sent on flush. The other sends an event while uploads fail, checks it
 * was stored, and then checks it is delivered by a later flush.
 */
package com.valvovia.tracker

import com.valvovia.canread.LocalServer
import com.valvovia.canread.component.ComponentCenter
import com.valvovia.canread.component.NetComponent
import com.valvovia.canread.login.LoginController
import com.valvovia.canread.net.AddBookEvent
import com.valvovia.canread.net.VirtualInfo
import com.valvovia.plugin.pay.GpConnect
import com.valvovia.user.LoginStorage
import com.welbefen.network.RetrofitManager
import java.io.File
import java.net.ServerSocket
import java.net.URL
import kotlin.concurrent.thread
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Events of the running app reach the server's tracking endpoint (api/log/upload) once a user is signed in. */
@RunWith(RobolectricTestRunner::class)
class TrackersJobTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() = LocalServer.start()
    }

    /** The events with this id that the server received. */
    private fun received(eid: String): List<JSONObject> =
        JSONObject(URL("${LocalServer.url}/api/log/events?md_eid=$eid").readText()).getJSONArray("data")
            .let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    /**
     * Reads the stored-event count on a worker thread and waits for that thread to finish.
     */
    private fun stored(): Int { var n = 0; thread { n = Trackers.trackStorage!!.count() }.join(); return n }

    @Before
    fun signIn() {
        // The app-ready step runs only when the state is not already 2, so a test that runs later
        // does not start it again.
        if (LoginController.getLoginState() != 2) ComponentCenter.onAppReady()
        LocalServer.idleUntil(10_000) { LoginController.getLoginState() == 2 }
    }

    @Test
    fun realTimeEventGoesAtOnceAndBatchedOneOnFlushWithTheirFieldsAndId() {
        // No flush is called for this event, yet the server receives it.
        Trackers.sendTrackData(VirtualInfo("1", "profile-a", "state-a", "value-a"))
        fun realTime() = received("canread_virtual_info").firstOrNull { it.getJSONObject("md_einfo").optString("profileInfo") == "profile-a" }
        LocalServer.idleUntil(10_000) { realTime() != null }
        val realTime = realTime()!!
        assertEquals("state-a", realTime.getJSONObject("md_einfo").getString("stateInfo"))
        // The event carries the uid of the signed-in user.
        assertEquals(LoginStorage.getLoginInfo()!!.uid.toString(), realTime.getString("md_userid"))

        // Both the send and the flush run on a worker thread. join() waits for them to finish
        // before polling the server.
        thread { Trackers.sendTrackData(AddBookEvent("102", 1, "detail")); Trackers.flush() }.join()
        LocalServer.idleUntil(10_000) { received("yaread_app_add_book").isNotEmpty() }
        // The retry timer's tick may send the queue too while the flush does (the queue is emptied on the answer).
        val info = received("yaread_app_add_book").first().getJSONObject("md_einfo")
        assertEquals(listOf("102", 1, "detail"), listOf(info.getString("novelid"), info.getInt("status"), info.getString("from")))
    }

    @Test
    fun eventThatFailsToSendIsStoredAndSentOnTheNextRound() {
        val logDir = File(Trackers.trackerConfig!!.getDirPath(), "log")
        // Binding port 0 picks a free port, and closing the socket leaves nothing listening there,
        // so uploads to that host fail.
        RetrofitManager.setHosts(mapOf("appHost" to "http://localhost:" + ServerSocket(0).use { it.localPort }), "appHost")
        thread { Trackers.sendTrackData(GpConnect(3, "unavailable", 3, "billing")) }.join()
        LocalServer.idleUntil(10_000) { logDir.list().isNullOrEmpty() } // the failed upload is over
        // The failed event was kept in storage and never reached the server.
        assertTrue(stored() > 0)
        assertTrue(received("yaread_app_recharge_connect_error").isEmpty())

        // The assertions below read the event back from the local server, so this call is expected
        // to point uploads there again.
        NetComponent.initNetwork()
        thread { Trackers.flush() }.join()
        // Storage empties once the retried upload succeeds.
        LocalServer.idleUntil(10_000) { stored() == 0 }
        assertEquals("unavailable", received("yaread_app_recharge_connect_error").first().getJSONObject("md_einfo").getString("msg"))
    }
}
