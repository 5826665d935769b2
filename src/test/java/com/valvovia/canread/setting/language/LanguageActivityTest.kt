/*
 * Picks languages in LanguageActivity and checks the code stored under the MMKV key LANGUAGE.
 * Picking a row opens a confirm dialog. The test presses its R.string.dj button, found by the
 * buttons helper, then expects the screen to finish and start EntranceActivity with the new
 * locale. A second pass scrolls the list to reach a row by its text and expects the stored code
 * zh-Hant.
 */
package com.valvovia.canread.setting.language

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.tencent.mmkv.MMKV
import com.valvovia.canread.LocalServer
import com.valvovia.canread.Views
import com.valvovia.yaread.R
import com.valvovia.yaread.main.EntranceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job: choosing a language stores it, and the main screen comes back in that locale. */
@RunWith(RobolectricTestRunner::class)
class LanguageActivityTest {
    /**
     * A depth-first walk of the view tree that returns every Button in child order; views that are
     * neither a Button nor a ViewGroup add nothing.
     */
    private fun buttons(v: View): List<Button> = when (v) {
        is Button -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { buttons(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun choosingSpanishStoresItAndReopensTheAppInSpanish() {
        LocalServer.start()
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(LanguageActivity::class.java,
            Intent(app, LanguageActivity::class.java).putExtra("from", "profile")).setup().get()
        val list = screen.mViewBinding.recyclerView
        // The list binds asynchronously, so position 1 exists only once laid out.
        LocalServer.idleUntil(2_000) { list.findViewHolderForAdapterPosition(1) != null }
        Views.click(list.findViewHolderForAdapterPosition(1)!!.itemView) // "Español"

        val dialog = ShadowDialog.getLatestDialog()
        Views.click(buttons(dialog.window!!.decorView).first { it.text == screen.getString(R.string.dj) })

        // The choice is stored as the language code es.
        assertEquals("es", MMKV.defaultMMKV()!!.getString("LANGUAGE", null))
        assertTrue(screen.isFinishing)
        val next = shadowOf(app).nextStartedActivity
        assertEquals(EntranceActivity::class.java.name, next.component?.className)
        val main = Robolectric.buildActivity(EntranceActivity::class.java, next).setup()
        // The first locale in the new main screen's configuration must be es.
        assertEquals("es", main.get().resources.configuration.locales[0].language)
        main.destroy()

        // Traditional Chinese goes out as zh-Hant, the code LanguageHelper names 中文-繁體.
        val again = Robolectric.buildActivity(LanguageActivity::class.java, Intent(app, LanguageActivity::class.java)).setup().get()
        // Scrolling binds the target row, so clickText can then find it by its label.
        again.mViewBinding.recyclerView.scrollToPosition(12)
        LocalServer.idleUntil(2_000) { "中文-繁體" in Views.texts(again.mViewBinding.recyclerView) }
        Views.clickText(again.mViewBinding.recyclerView, "中文-繁體")
        Views.click(buttons(ShadowDialog.getLatestDialog().window!!.decorView).first { it.text == again.getString(R.string.dj) })
        assertEquals("zh-Hant", MMKV.defaultMMKV()!!.getString("LANGUAGE", null))
    }
}
