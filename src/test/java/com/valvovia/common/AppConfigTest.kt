/*
 * Checks that starting the free countdown twice does not make it tick twice. After 1.5 s of real
 * time, the value drops from 10 to 9, not to 8, and the flow and the stored value agree. The final
 * call restarts the countdown with 0, so later tests do not find one still running from 10.
 */
package com.valvovia.common

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppConfigTest {

    @Test
    fun limitFreeCountdownTicksOncePerSecondEvenWhenRestarted() {
        AppConfig.startFreeCountdown(10)
        AppConfig.startFreeCountdown(10)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(10L, AppConfig.expiryFlow.value)

        Thread.sleep(1500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(9L, AppConfig.expiryFlow.value)
        assertEquals(9L, AppConfig.freeExpiredTimeValue)

        AppConfig.startFreeCountdown(0)
    }
}
