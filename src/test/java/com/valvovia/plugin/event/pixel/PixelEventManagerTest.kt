/*
 * Checks that a purchase pixel event is posted to the local server only when the deep-link channel
 * is "landing". With "FaceBook" no post arrives, and with "landing" exactly one does. pixelPosts
 * always waits the full time it is given, then counts every pixel post the server has logged so
 * far. Because that count is cumulative, the second assertion of 1 also confirms that the first
 * purchase sent nothing.
 */
package com.valvovia.plugin.event.pixel

import android.os.Looper
import app.account.AppPreferences
import com.blankj.utilcode.util.Utils
import com.welbefen.network.BaseModel
import com.welbefen.network.RetrofitManager
import com.valvovia.canread.LocalServer
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Pixel events go to stubs/server/server.py, which logs each request it gets. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PixelEventManagerTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = LocalServer.start()
    }

    /**
     * Idles the main looper for the whole wait, not just until a post appears, so a late post in
     * the negative case is still counted.
     */
    private fun pixelPosts(wait: Long): Int {
        val end = System.currentTimeMillis() + wait
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        return LocalServer.requests.count { it.contains("POST /api/pixel/event_post") }
    }

    @Test
    fun purchaseIsPostedOnlyForUsersFromTheLandingChannel() {
        Utils.init(RuntimeEnvironment.getApplication())
        RetrofitManager.setHosts(mapOf("appHost" to LocalServer.url), "appHost")
        RetrofitManager.setSuccessChecker { (it as? BaseModel<*>)?.code == 0 }
        // Utils, the hosts and the success check are set up first, so the manager starts against
        // the local server.
        PixelEventManager.init()

        AppPreferences.setDeeplinkChannel("FaceBook")
        // "FaceBook" is not the landing channel, so this purchase should send nothing.
        PixelEventBase.trackPurchase(1L, "order-1", 0.99)
        assertEquals(0, pixelPosts(1500))

        AppPreferences.setDeeplinkChannel("landing")
        PixelEventBase.trackPurchase(1L, "order-2", 0.99)
        assertEquals(1, pixelPosts(2000))
    }
}
