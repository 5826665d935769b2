/*
 * Sends fake connectivity broadcasts and checks that the app's network receiver posts a
 * NetworkChangedEvent on the default EventBus only when a connection comes up. A disconnected
 * broadcast gives no event, and a connected one gives one. A test subscriber collects the events
 * into a list. Each test registers the subscriber and the receiver before broadcasting, and the
 * subscriber is unregistered after every test.
 */
package com.valvovia.common

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetStateReceiverTest {
    /**
     * Every event the bus delivers to the subscriber below is appended here, so its size counts
     * the posts.
     */
    private val received = mutableListOf<NetworkChangedEvent>()
    private val subscriber = object {
        @Subscribe
        fun onNetworkChanged(event: NetworkChangedEvent) {
            received += event
        }
    }

    /**
     * Unregisters the subscriber, so it is not still registered in the next test.
     */
    @After
    fun tearDown() = EventBus.getDefault().unregister(subscriber)

    /**
     * Builds a Wi-Fi NetworkInfo with the given state and sends it in a connectivity broadcast
     * under the "networkInfo" extra. It then idles the main looper so the receiver runs before the
     * caller asserts.
     */
    private fun broadcast(state: NetworkInfo.State) {
        val detailed = if (state == NetworkInfo.State.CONNECTED) NetworkInfo.DetailedState.CONNECTED
        else NetworkInfo.DetailedState.DISCONNECTED
        val info = ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI, 0, true, state)
        RuntimeEnvironment.getApplication()
            .sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra("networkInfo", info))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun restoredConnectionReachesBusSubscribersAndALostOneDoesNot() {
        EventBus.getDefault().register(subscriber)
        // Registered on the application after the subscriber, so the first broadcast already
        // reaches both.
        NetStateReceiver.registerStateReceiver(RuntimeEnvironment.getApplication())

        broadcast(NetworkInfo.State.DISCONNECTED)
        assertEquals(0, received.size)
        broadcast(NetworkInfo.State.CONNECTED)
        assertEquals(1, received.size)
    }
}
