/*
 * Checks that an earned rewarded-ad reward is reported to the local server only when isLocalReport
 * is set. A reported reward raises the user's bonus by 5, and one reported by the network raises
 * it by 0. reward() reads the bonus before and after onEarnedReward and returns the difference.
 * Before each test, RetrofitManager is pointed at the local server.
 */
package com.valvovia.plugin.ads

import android.app.Application
import android.os.Looper
import app.api.BookUnlockApi
import com.cymeren.adsbox.base.bean.RewardAdModel
import com.welbefen.network.BaseModel
import com.welbefen.network.RetrofitManager
import com.valvovia.canread.LocalServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A rewarded ad's reward is reported to stubs/server/server.py (POST /api/adv/client_notice). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdsRewardedCallbackTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = LocalServer.start()
    }

    @Before
    fun hosts() {
        // Points the "appHost" host at the local server and counts a response code of 0 as
        // success, so the app's requests and bonus() reach the same server.
        RetrofitManager.setHosts(mapOf("appHost" to LocalServer.url), "appHost")
        RetrofitManager.setSuccessChecker { (it as? BaseModel<*>)?.code == 0 }
    }

    private fun bonus() = runBlocking {
        // A blocking request for the balance. It gives null if the request fails or has no data.
        RetrofitManager.syncRequest(BookUnlockApi::class.java, { getUserBalance() }, onSuccess = { it.data?.bonus })
    }

    private fun reward(extra: Any?, isLocalReport: Boolean): Int? {
        val before = bonus()
        AdsRewardedCallback().onEarnedReward(RewardAdModel().apply {
            this.extra = extra
            this.isLocalReport = isLocalReport
        })
        // The report is asynchronous, so this polls for up to 2.5 s, idling the main looper each
        // round. In the case that is not sent, the full time passes and the difference is 0.
        val end = System.currentTimeMillis() + 2500
        while (bonus() == before && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // The !! throws if either balance read returned null.
        return bonus()!! - before!!
    }

    @Test
    fun earnedRewardIsReportedToTheServer() {
        // The extra is a CustomReceiveModel serialized to JSON, the form the callback reads from
        // the ad model.
        val extra = CustomReceiveModel(CustomReceiveModel.ADV_READ, 42, 1, 3).toGson()
        assertEquals(5, reward(extra, true))
    }

    @Test
    fun rewardReportedByTheNetworkIsNotSentAgain() {
        val extra = CustomReceiveModel(CustomReceiveModel.ADV_READ, 42, 1, 3).toGson()
        assertEquals(0, reward(extra, false))
    }
}
