package app.account

import app.language.LanguageHelper
import com.tencent.mmkv.MMKV
import com.valvovia.canread.LocalServer
import com.valvovia.canread.Views
import com.valvovia.canread.setting.ReaderModeActivity
import com.valvovia.canread.setting.SettingActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job: the reader mode chosen in settings is stored, and after the app restarts the settings show it again. */
@RunWith(RobolectricTestRunner::class)
class AppPreferencesTest {
    /** What a process restart keeps is the files: the stores are dropped from memory and read again from disk. */
    private fun restartProcessMemory() {
        (MMKV::class.java.getDeclaredField("instances").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        val holder = AppPreferences.storeHolder
        holder.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(holder, MMKV.defaultMMKV())
        LanguageHelper::class.java.getDeclaredField("storage").apply { isAccessible = true }.set(LanguageHelper, null)
    }

    private fun openReaderMode(): ReaderModeActivity {
        AppPreferences.lastStatus = 0 // the launcher ran (a screen without it restarts the app)
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        Views.click(settings.mViewBinding.itemFive)
        return Robolectric.buildActivity(ReaderModeActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
    }

    @Test
    fun readerModeHoldsAfterRestart() {
        LocalServer.start()
        val mode = openReaderMode()
        assertFalse(mode.mViewBinding.constraintSecond.isSelected)
        Views.click(mode.mViewBinding.constraintSecond)
        assertTrue(mode.isFinishing)

        restartProcessMemory()
        val again = openReaderMode()
        assertTrue(again.mViewBinding.constraintSecond.isSelected)
        assertFalse(again.mViewBinding.constraintFirst.isSelected)
    }
}
