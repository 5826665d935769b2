/*
 * Opens book 101 and changes three settings through the panel that a9w opens, checking the reader
 * at once. It then destroys the reader and opens the same chapter again. The settings must still
 * be in force, and the font size must be one step larger.
 */
package com.valvovia.canread.read

import com.valvovia.canread.Views
import android.graphics.drawable.ColorDrawable
import android.widget.Button
import android.widget.TextView
import app.account.AppPreferences
import com.valvovia.readbook.ui.SlideCoverReadView
import com.valvovia.readbook.ui.VerticalReadView
import com.valvovia.yaread.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job: the menu's settings change font size, background and page mode, and they hold on the next open. */
@RunWith(RobolectricTestRunner::class)
class ReaderSettingsJobTest {
    private fun settings(reader: ReaderActivity): List<TextView> {
        ReaderRun.bars(reader)
        Views.click(reader.findViewById(R.id.a9w))
        // Only shown text views of the panel's window are returned, so buttons and readouts are
        // found by their text.
        return ReaderRun.shown(reader.readConfigDialog.value.window!!.decorView)
    }

    /**
     * Throws if the frame's background is not a plain ColorDrawable.
     */
    private fun background(reader: ReaderActivity) = (reader.mViewBinding.leftFrame.background as ColorDrawable).color

    @Test
    fun settingsChangeTheReaderAndHoldOnTheNextOpen() {
        val first = ReaderRun.open(101, 1001)
        assertTrue(first.get().readView is VerticalReadView)
        assertEquals(1f, first.get().window.attributes.screenBrightness) // the stored brightness, full by default
        // The last check is relative to this value: from 16, one tap on A+ must leave 17.
        val size = AppPreferences.fontSize
        val panel = settings(first.get())
        Views.click(panel.first { it is Button && it.text == "A+" })
        Views.click(panel.first { it is Button && it.text == "Green" })
        Views.click(panel.first { it is Button && it.text == "Scroll" })
        assertTrue(first.get().readView is SlideCoverReadView)
        assertEquals(first.get().getColor(R.color.ur), background(first.get()))
        first.destroy()

        val again = ReaderRun.open(101, 1001).get()
        assertTrue(again.readView is SlideCoverReadView)
        assertEquals(again.getColor(R.color.ur), background(again))
        // The first shown non-button text with content is taken as the size readout. It must equal
        // the stored pixel size.
        assertEquals(AppPreferences.fontPixelSize.toString(), settings(again).first { it !is Button && it.text.isNotEmpty() }.text)
        assertEquals(size + 1, AppPreferences.fontSize)
    }
}
