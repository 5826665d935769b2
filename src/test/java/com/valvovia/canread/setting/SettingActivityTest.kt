package com.valvovia.canread.setting

import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.account.AppPreferences
import com.valvovia.canread.LocalServer
import com.valvovia.canread.start.StartUpActivity
import com.valvovia.yaread.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** Jobs of the settings screen: about, clear cache, reader mode. */
@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    companion object {
        private var clickAt = 0L // the clock restarts with each test, the app's last click time does not

        @BeforeClass @JvmStatic
        fun server() = LocalServer.start()
    }

    /** The app is started from its launcher, which marks the launch (a screen resumed without it restarts the app). */
    @Before
    fun launch() { Robolectric.buildActivity(StartUpActivity::class.java).create() }

    private val app get() = RuntimeEnvironment.getApplication()

    /** A tap as a user makes it: the app lets one click through per 500 ms. */
    private fun tap(v: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(maxOf(600L, clickAt + 600 - SystemClock.elapsedRealtime())))
        clickAt = SystemClock.elapsedRealtime(); v.performClick()
    }

    private fun buttons(v: View): List<Button> = when (v) {
        is Button -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { buttons(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aboutShowsTheAppVersion() {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup()
        generateSequence { shadowOf(app).nextStartedActivity }.count()
        tap(settings.get().mViewBinding.itemOne)
        val next = shadowOf(app).nextStartedActivity
        assertEquals(AboutActivity::class.java.name, next.component?.className)
        val about = Robolectric.buildActivity(AboutActivity::class.java, next).setup()
        assertEquals("V5.0.0(26)", about.get().mViewBinding.secondTextView.text.toString())
        about.destroy(); settings.destroy()
    }

    @Test
    fun clearingTheCacheEmptiesItAndShowsTheNewSize() {
        File(app.cacheDir, "pages").apply { mkdirs() }.resolve("p.bin").writeBytes(ByteArray(300 * 1024))
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup()
        val size = settings.get().mViewBinding.textTwo
        assertNotEquals("0K", size.text.toString())
        tap(settings.get().mViewBinding.itemThree)
        buttons(ShadowDialog.getLatestDialog().window!!.decorView)
            .first { it.text == app.getString(R.string.c5) }.performClick()
        assertEquals("0K", size.text.toString())
        assertTrue(!File(app.cacheDir, "pages/p.bin").exists())
        settings.destroy()
    }

    @Test
    fun readerModeSwitchIsStoredAndReadBack() {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup()
        generateSequence { shadowOf(app).nextStartedActivity }.count()
        tap(settings.get().mViewBinding.itemFive)
        val next = shadowOf(app).nextStartedActivity
        assertEquals(ReaderModeActivity::class.java.name, next.component?.className)
        val mode = Robolectric.buildActivity(ReaderModeActivity::class.java, next).setup()
        tap(mode.get().mViewBinding.constraintSecond)
        assertTrue(mode.get().isFinishing)
        assertTrue(AppPreferences.isTeenager)
        mode.destroy()
        val again = Robolectric.buildActivity(ReaderModeActivity::class.java, next).setup()
        assertTrue(again.get().mViewBinding.constraintSecond.isSelected)
        again.destroy(); settings.destroy()
    }
}
