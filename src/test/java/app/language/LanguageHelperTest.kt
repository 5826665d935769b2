package app.language

import android.content.Intent
import app.account.AppPreferences
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valvovia.canread.LocalServer
import com.valvovia.canread.setting.language.LanguageActivity
import com.valvovia.widget.dialog.DialogTwoButton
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

/** Job: the language chosen in settings is the locale of the screen that opens next. */
@RunWith(RobolectricTestRunner::class)
class LanguageHelperTest {
    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
    private fun texts(v: View) = views(v).filterIsInstance<TextView>().map { it.text.toString() }

    @Test
    fun chosenLanguageIsTheLocaleOfTheNextScreen() {
        LocalServer.start()
        val app = RuntimeEnvironment.getApplication()
        AppPreferences.lastStatus = 0 // the launcher ran (a screen without it restarts the app)
        val page = Robolectric.buildActivity(LanguageActivity::class.java,
            Intent(app, LanguageActivity::class.java).putExtra("from", "profile")).setup().get()
        // The list's row for Español, bound by the screen's own adapter, is tapped.
        @Suppress("UNCHECKED_CAST")
        val adapter = page.mViewBinding.recyclerView.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val row = adapter.createViewHolder(page.mViewBinding.recyclerView, adapter.getItemViewType(1)).also { adapter.bindViewHolder(it, 1) }
        assertTrue("Español" in texts(row.itemView))
        row.itemView.performClick()
        val dialog = ShadowDialog.getLatestDialog() as DialogTwoButton
        views(dialog.window!!.decorView).filterIsInstance<Button>().first { it.text == page.getString(R.string.dj) }.performClick()

        val next = shadowOf(app).nextStartedActivity
        assertEquals(EntranceActivity::class.java.name, next.component?.className)
        assertTrue(page.isFinishing)
        val main = Robolectric.buildActivity(EntranceActivity::class.java, next).setup().get()
        assertEquals("es", main.resources.configuration.locales[0].language)
        assertEquals(1, main.binding.vpMain.currentItem)
    }
}
