package com.valvovia.canread.start

import com.tencent.mmkv.MMKV
import com.valvovia.canread.LocalServer
import com.valvovia.yaread.main.EntranceActivity
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** A returning user's start: the open ad is loaded and played (the GMA stand-in has no fill) before the main screen. */
@RunWith(RobolectricTestRunner::class)
class StartUpOpenAdTest {
    companion object {
        /** Before the app starts, its store holds what an earlier run left: a past launch and the config's open-ad switch. */
        @BeforeClass @JvmStatic
        fun returningUser() {
            LocalServer.start()
            MMKV.initialize(Files.createTempDirectory("mmkv").toString())
            MMKV.defaultMMKV()!!.putBoolean("IS_FIRST_LAUNCH", false).putString("oad_enable", "${System.currentTimeMillis()},true")
        }
    }

    @Test
    fun openAdIsPlayedBeforeTheMainScreen() {
        val app = RuntimeEnvironment.getApplication()
        val start = Robolectric.buildActivity(StartUpActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        LocalServer.idleUntil(10_000) { start.isFinishing }

        val adLog = ShadowLog.getLogsForTag("AdmobOpenAd").map { it.msg }
        assertTrue(adLog.toString(), adLog.any { it.startsWith("load: adId=ADMOB_OPEN_UNIT_ID") })
        assertTrue(adLog.toString(), adLog.any { "onAdFailedToLoad" in it && "code=3" in it })
        assertEquals(EntranceActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
