/*
 * Builds the whole settings panel in code inside init and wires each control to a private handler.
 * Every handler follows one order: it reads the old value from AppPreferences, writes the new one,
 * calls refresh so labels and selection redraw from preferences, and then tells the listener. show
 * always refreshes first, so the panel mirrors the stored values each time it opens. The binding
 * flag, set only inside setChecked, keeps switch changes made in code from reaching the listener.
 */
package com.valvovia.canread.read

import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.account.AppPreferences
import com.blankj.utilcode.util.BrightnessUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valvovia.canread.base.BaseActivity

/**
 * Reading settings panel: font size and font, background colour, day/night, page mode,
 * brightness, auto-unlock and auto-add to library. Each change is stored in AppPreferences and
 * reported to the listener as (type, old value, new value): 0 font size, 1 font, 2 background
 * colour, 3 day/night, 4 page mode.
 */
class ReadConfigDialog(private val activity: BaseActivity<*>) : BottomSheetDialog(activity) {

    /**
     * These callbacks run after the preference has already been written, and the switch callbacks
     * fire only for user taps, never for setChecked.
     */
    interface ReadConfigListener {
        fun onReadConfigChange(type: Int, lastValue: String, nowValue: String)
        fun onAutoAddLibChange(isOpen: Boolean)
        fun onAutoStatusChange(isOpen: Boolean)
    }

    private var listener: ReadConfigListener? = null
    private val sizeText = TextView(activity)
    private val fontButtons = ArrayList<Button>()
    private val nightButton = Button(activity)
    private val pageModeButton = Button(activity)
    /**
     * The range is 0 to 255, the same scale stored in AppPreferences.brightness and passed to
     * setWindowBrightness.
     */
    private val brightnessBar = SeekBar(activity).apply { max = 255 }
    private val autoStatusSwitch = SwitchCompat(activity).apply { text = "Auto unlock" }
    private val autoAddSwitch = SwitchCompat(activity).apply { text = "Auto add to library" }

    /** Set while the panel writes a switch itself, so the change is not reported back. */
    private var binding = false

    init {
        val root = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(40, 30, 40, 30)
        }
        root.addView(row(button("A-") { changeFontSize(-1) }, sizeText, button("A+") { changeFontSize(1) }))
        // One button per fontList entry; fontButtons keeps the same order, so refresh can match
        // each button's position against fontStyle.
        root.addView(row(*AppPreferences.fontList.indices.map { index ->
            button("Font ${index + 1}") { changeFont(index) }.also { fontButtons.add(it) }
        }.toTypedArray()))
        // The colour buttons and the night button share one row, and each colour button passes its
        // themeModel value.
        root.addView(row(*DAY_THEMES.map { model ->
            button(COLOR_NAMES[model]) { changeColor(model) }
        }.toTypedArray(), nightButton))
        nightButton.setOnClickListener { toggleNight() }
        root.addView(row(pageModeButton))
        pageModeButton.setOnClickListener { togglePageMode() }
        root.addView(brightnessBar)
        brightnessBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // refresh sets progress in code, and without this check each opening would store
                // and reapply the brightness.
                if (!fromUser) return
                AppPreferences.brightness = progress
                BrightnessUtils.setWindowBrightness(activity.window, progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        root.addView(autoStatusSwitch)
        root.addView(autoAddSwitch)
        autoStatusSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (!binding) listener?.onAutoStatusChange(isChecked)
        }
        autoAddSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (!binding) listener?.onAutoAddLibChange(isChecked)
        }
        setContentView(root)
    }

    fun setReadConfigDialogListener(listener: ReadConfigListener) {
        this.listener = listener
    }

    /** Shows the stored auto-add setting and keeps it. */
    fun setAutoAddLib(isOpen: Boolean) {
        // Stores the value under the same AutoAddLib key that refresh reads, then updates the
        // switch without triggering onAutoAddLibChange.
        AppPreferences.storeHolder.value.putBoolean("AutoAddLib", isOpen)
        setChecked(autoAddSwitch, isOpen)
    }

    /**
     * Only the switch changes here; nothing is stored, and refresh never resets it.
     */
    fun setAutoStatus(isOpen: Boolean) {
        setChecked(autoStatusSwitch, isOpen)
    }

    override fun show() {
        refresh()
        super.show()
    }

    /**
     * The label shows fontPixelSize, not the 0 to 8 step that changeFontSize edits. AutoAddLib
     * defaults to true when it was never stored.
     */
    private fun refresh() {
        sizeText.text = AppPreferences.fontPixelSize.toString()
        fontButtons.forEachIndexed { index, button -> button.isSelected = index == AppPreferences.fontStyle }
        nightButton.text = if (AppPreferences.isNightTheme) "Day" else "Night"
        pageModeButton.text = if (AppPreferences.isPageModelDefault) "Scroll" else "Page turn"
        brightnessBar.progress = AppPreferences.brightness
        setChecked(autoAddSwitch, AppPreferences.storeHolder.value.getBoolean("AutoAddLib", true))
    }

    private fun changeFontSize(step: Int) {
        val old = AppPreferences.fontSize
        // The value is clamped to 0..8, so at 8, tapping A+ gives 8 again and the early return
        // skips both storing and reporting.
        val now = (old + step).coerceIn(MIN_FONT_SIZE, MAX_FONT_SIZE)
        if (now == old) return
        AppPreferences.fontSize = now
        refresh()
        listener?.onReadConfigChange(0, old.toString(), now.toString())
    }

    private fun changeFont(index: Int) {
        val old = AppPreferences.fontStyle
        if (old == index) return
        AppPreferences.fontStyle = index
        refresh()
        listener?.onReadConfigChange(1, old.toString(), index.toString())
    }

    private fun changeColor(model: Int) {
        val old = AppPreferences.themeName
        // Both values are set so that toggleNight can later return to this colour.
        AppPreferences.themeModel = model
        AppPreferences.lastThemeModel = model
        activity.sendUpdateThemeStyle()
        refresh()
        // Reported even when the same colour is tapped again, as theme names read before and after
        // the change.
        listener?.onReadConfigChange(2, old, AppPreferences.themeName)
    }

    private fun toggleNight() {
        val oldTheme = if (AppPreferences.isNightTheme) "night" else "day"
        // When isNightTheme is false, themeModel becomes NIGHT (3); when it is true, themeModel
        // returns to lastThemeModel, for example 1 after the Paper button.
        AppPreferences.themeModel = if (AppPreferences.isNightTheme) AppPreferences.lastThemeModel else NIGHT
        // Read after the write, so the old and new values both come from the same isNightTheme
        // check.
        val newTheme = if (AppPreferences.isNightTheme) "night" else "day"
        activity.sendUpdateThemeStyle()
        refresh()
        listener?.onReadConfigChange(3, oldTheme, newTheme)
    }

    private fun togglePageMode() {
        val old = AppPreferences.pageModel
        // 0 becomes 1 and any other value becomes 0, so a stored 2 turns into 0.
        AppPreferences.pageModel = if (old == 0) 1 else 0
        refresh()
        listener?.onReadConfigChange(4, old.toString(), AppPreferences.pageModel.toString())
    }

    private fun setChecked(switch: SwitchCompat, checked: Boolean) {
        // binding stays true only around the assignment, and the switch listeners run inside it
        // and skip reporting.
        binding = true
        switch.isChecked = checked
        binding = false
    }

    private fun button(label: String, onClick: () -> Unit) = Button(activity).apply {
        text = label
        isAllCaps = false
        setOnClickListener { onClick() }
    }

    private fun row(vararg views: View) = LinearLayout(activity).apply {
        gravity = Gravity.CENTER_VERTICAL
        // Width 0 with weight 1 gives every view in the row an equal share of the width.
        views.forEach { addView(it, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)) }
    }

    private companion object {
        const val NIGHT = 3
        const val MIN_FONT_SIZE = 0
        const val MAX_FONT_SIZE = 8
        /** Day backgrounds by themeModel: 0 white, 1 paper, 2 green (see AppPreferences.themeBackgroundColor). */
        val DAY_THEMES = listOf(0, 1, 2)
        /**
         * Labels go by position, so COLOR_NAMES[model] works only while DAY_THEMES holds 0, 1 and
         * 2 in that order.
         */
        val COLOR_NAMES = listOf("White", "Paper", "Green")
    }
}
