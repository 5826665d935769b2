package com.welbefen.startup.record

import com.valvovia.canread.LocalServer
import com.valvovia.canread.start.StartUpActivity
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The launcher starts the app; once the main thread is idle, the start-up cost record is reported to the server. */
@RunWith(RobolectricTestRunner::class)
class StartupReportJobTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() = LocalServer.start()
    }

    @Test
    fun startUpCostRecordIsSentToTheServer() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(StartUpActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        LocalServer.idleUntil(10_000) { LocalServer.requests.any { "POST /api/add/report" in it } }

        assertTrue(LocalServer.requests.toString(), LocalServer.requests.any { "POST /api/add/report" in it })
    }
}
