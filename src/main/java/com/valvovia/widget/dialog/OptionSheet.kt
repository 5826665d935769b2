package com.valvovia.widget.dialog

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valvovia.yaread.R

/**
 * A bottom sheet that lists options and a cancel row; a tap on an option closes the sheet and
 * hands its index to onOption. The option at index marked is shown in bold.
 */
abstract class OptionSheet(context: Context) : BottomSheetDialog(context) {
    abstract fun options(): List<String>

    abstract fun onOption(index: Int)

    protected fun showMarked(marked: Int) {
        val density = context.resources.displayMetrics.density
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        fun row(text: String, bold: Boolean, click: () -> Unit) = list.addView(TextView(context).apply {
            this.text = text
            textSize = 16f
            gravity = Gravity.CENTER
            if (bold) setTypeface(typeface, Typeface.BOLD)
            setPadding(0, (16 * density).toInt(), 0, (16 * density).toInt())
            setOnClickListener { dismiss(); click() }
        })
        options().forEachIndexed { i, text -> row(text, i == marked) { onOption(i) } }
        row(context.getString(R.string.cancel), false) {}
        setContentView(list)
        super.show()
    }
}
