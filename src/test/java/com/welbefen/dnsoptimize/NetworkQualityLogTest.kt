package com.welbefen.dnsoptimize

import com.sun.net.httpserver.HttpServer
import com.welbefen.dnsoptimize.adapter.DnsOptimizeAdapter
import com.welbefen.dnsoptimize.network.quality.track.NetworkLogManager
import java.net.InetSocketAddress
import netmonitor.NetworkMonitor
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A call through the app's DNS-optimised client is timed into the network-quality log. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NetworkQualityLogTest {
    private lateinit var server: HttpServer

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/api/common/config") { ex ->
            val body = """{"code":0}""".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
    }

    @After
    fun stopServer() = server.stop(0)

    @Test
    fun logsTheTimingsAndScoresOfACall() {
        val client = DnsOptimizeAdapter.build(RuntimeEnvironment.getApplication(), OkHttpClient.Builder()) { "" }
        val log = NetworkLogManager.getInstance().networkLogList
        log.clear()
        val url = "http://127.0.0.1:${server.address.port}/api/common/config"
        client.newCall(Request.Builder().url(url).build()).execute().use { assertEquals("""{"code":0}""", it.body!!.string()) }

        val entry = log.single()
        assertEquals("200", entry.respCode)
        assertEquals("/api/common/config", entry.reqPath)
        assertEquals("GET", entry.reqMethod)
        assertEquals("10", entry.respSize)
        assertTrue(entry.total!!.toDouble() >= 0)
        assertEquals(100, NetworkMonitor.getInstance().getScore().stability)
        assertEquals("100", entry.stabilityScore)
    }
}
