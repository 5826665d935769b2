package com.valvovia.plugin.ads

import android.app.Activity
import android.app.Application
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The GMA stand-in answers every load with "no fill" (code 3). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdsProxyTest {
    @Test
    fun rewardedPlacementFallsBackToTheNextUnitOnNoFill() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AdsProxy.initialize(activity)
        val unitFailures = mutableListOf<Int?>()
        var endCode: Int? = null
        // Records each unit's failure and still calls the base implementation, so its own handling
        // of the failure runs as usual.
        val callback = object : AdsRewardedCallback() {
            override fun onFailToLoad(code: Int?, desc: String?) {
                unitFailures.add(code)
                super.onFailToLoad(code, desc)
            }

            override fun onFailedTryLoad(code: Int?, desc: String?) {
                endCode = code
            }
        }
        // "unlock" has no list of its own and uses the video units: bidding first, then plain.
        AdsProxy.preLoadRewardedAd(activity, AidType.unlock, callback)
        shadowOf(Looper.getMainLooper()).idle()

        // Two recorded failures means two units were tried. The final code, 1002, differs from the
        // per-unit code 3.
        assertEquals(2, unitFailures.size)
        assertEquals(1002, endCode)
    }
}
