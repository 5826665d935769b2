package com.valvovia.widget.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import com.valvovia.yaread.R

/**
 * A dimmed full-screen hint over the reader: the texts side by side; a tap anywhere closes it,
 * and onDone runs once it is closed.
 */
open class GuideDialog(context: Context, private val texts: List<Int>, private val onDone: (() -> Unit)? = null) :
    Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        val row = LinearLayout(context).apply { setOnClickListener { dismiss() } }
        texts.forEach { res ->
            row.addView(TextView(context).apply {
                setText(res)
                setTextColor(Color.WHITE)
                textSize = 16f
                gravity = Gravity.CENTER
            }, LinearLayout.LayoutParams(0, MATCH_PARENT, 1f))
        }
        setContentView(row)
        window?.apply {
            setBackgroundDrawable(ColorDrawable(0x99000000.toInt()))
            setLayout(MATCH_PARENT, MATCH_PARENT)
        }
    }

    override fun dismiss() {
        if (!isShowing) return
        super.dismiss()
        onDone?.invoke()
    }
}

/** Where to tap in page-turn mode: left for back, middle for the menu, right for next. */
class SlideGuideDialog(context: Context) :
    GuideDialog(context, listOf(R.string.guide_left_tap, R.string.guide_middle_tap, R.string.guide_right_tap))

/** Scroll mode: pull up for the next chapter. */
class ScrollGuideDialog(context: Context, onDone: () -> Unit) : GuideDialog(context, listOf(R.string.pull_up_tips), onDone)

/** A tap switches the reading theme. */
class ThemeGuideDialog(context: Context) : GuideDialog(context, listOf(R.string.change_mode_tap_tips))
