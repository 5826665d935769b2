/*
 * Exercises three rows of SettingActivity: about, clear cache and reader mode. Before each test,
 * StartUpActivity is created. Each test then builds the settings screen, clicks a row through its
 * view binding and follows what that row does. Tests that follow a started intent drain the
 * recorded intents first, so the intent read after the click is the row's own. The local server is
 * started once for the class.
 */
package com.valvovia.canread.setting

import app.account.AppPreferences
import com.valvovia.canread.LocalServer
import com.valvovia.canread.Views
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

/** Jobs of the settings screen: about, clear cache, reader mode. */
@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() = LocalServer.start()
    }

    /** The app is started from its launcher, which marks the launch (a screen resumed without it restarts the app). */
    @Before
    fun launch() { Robolectric.buildActivity(StartUpActivity::class.java).create() }

    /**
     * A getter, so every use reads the application of the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun aboutShowsTheAppVersion() {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup()
        // count() only drives the sequence, emptying the queue of intents started while the screen
        // was set up.
        generateSequence { shadowOf(app).nextStartedActivity }.count()
        Views.click(settings.get().mViewBinding.itemOne)
        val next = shadowOf(app).nextStartedActivity
        assertEquals(AboutActivity::class.java.name, next.component?.className)
        val about = Robolectric.buildActivity(AboutActivity::class.java, next).setup()
        // The about screen shows the version in the form V<name>(<code>).
        assertEquals("V5.0.0(26)", about.get().mViewBinding.secondTextView.text.toString())
        about.destroy(); settings.destroy()
    }

    @Test
    fun clearingTheCacheEmptiesItAndShowsTheNewSize() {
        // Writes 300 * 1024 = 307200 bytes into a subfolder of the cache directory, so the size
        // label cannot read 0K before the clear.
        File(app.cacheDir, "pages").apply { mkdirs() }.resolve("p.bin").writeBytes(ByteArray(300 * 1024))
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup()
        val size = settings.get().mViewBinding.textTwo
        assertNotEquals("0K", size.text.toString())
        Views.click(settings.get().mViewBinding.itemThree)
        // The clear runs only after the dialog button with text R.string.c5 is pressed. The label
        // and the file are checked right after the click, with no idling.
        Views.clickText(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(R.string.c5))
        assertEquals("0K", size.text.toString())
        assertTrue(!File(app.cacheDir, "pages/p.bin").exists())
        settings.destroy()
    }

    @Test
    fun readerModeSwitchIsStoredAndReadBack() {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup()
        generateSequence { shadowOf(app).nextStartedActivity }.count()
        Views.click(settings.get().mViewBinding.itemFive)
        val next = shadowOf(app).nextStartedActivity
        assertEquals(ReaderModeActivity::class.java.name, next.component?.className)
        val mode = Robolectric.buildActivity(ReaderModeActivity::class.java, next).setup()
        // Choosing the second option finishes the screen and sets AppPreferences.isTeenager.
        Views.click(mode.get().mViewBinding.constraintSecond)
        assertTrue(mode.get().isFinishing)
        assertTrue(AppPreferences.isTeenager)
        mode.destroy()
        // A fresh screen built from the same intent shows the choice as selected, so the value is
        // read back from storage rather than kept by the old instance.
        val again = Robolectric.buildActivity(ReaderModeActivity::class.java, next).setup()
        assertTrue(again.get().mViewBinding.constraintSecond.isSelected)
        again.destroy(); settings.destroy()
    }
}
