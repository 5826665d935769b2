/*
 * Shows a full-width dialog with a 0–100 progress bar, an optional status text and a head view
 * that slides along the bar. animateProgress only moves progress forward while the dialog is
 * showing. It either jumps straight to the value or runs a ValueAnimator from the bar's current
 * value, then calls onFinish. Each step shifts the head view's margin, and dismiss stops any
 * running animation.
 */
package com.valvovia.plugin.ads

import android.animation.ValueAnimator
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.valvovia.canread.databinding.DialogProgressBinding
import com.valvovia.widget.dialog.CommonDialog

/**
 * Loading进度弹窗
 */
internal class ProgressDialog(context: Context, private var stateText: String?) : CommonDialog<DialogProgressBinding>(context) {

    companion object {
        /**
         * Shared by all instances and set once, on the first update where the bar and head widths
         * give a positive value.
         */
        private var progressUnit = 0 // 每一增加都ProgressBar总长内的具体像素

        /**
         * Returns true for the back key, so the dialog's own key handling does not receive back
         * presses.
         */
        fun isBackKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
            return keyCode == KeyEvent.KEYCODE_BACK
        }
    }

    private var targetProgress = 0
    private var animator: ValueAnimator? = null

    override fun getVB(): DialogProgressBinding {
        return DialogProgressBinding.inflate(layoutInflater)
    }

    override fun configWindow(window: Window) {
        setCanceledOnTouchOutside(false)
        val layoutParams = window.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = layoutParams
    }

    override fun dismiss() {
        // 取消监听器
        setOnShowListener(null)
        animator?.removeAllUpdateListeners()
        animator?.cancel()
        super.dismiss()
    }

    fun animateProgress(progress: Int, duration: Long, onFinish: ((ProgressDialog) -> Unit)?) {
        // Ignores calls while the dialog is hidden or not above the last target; for example, a
        // target of 60 followed by a call with 40 does nothing.
        if (!isShowing || progress <= targetProgress) return
        // Stops the previous run so its listener cannot call onFinish for an older target.
        animator?.removeAllUpdateListeners()
        animator?.cancel()
        // Jumps without animating when the duration is zero or when going straight from 0 to 100.
        if (duration == 0L || (targetProgress == 0 && progress == 100)) {
            // 直接设置进度
            targetProgress = progress
            dialogVB.d.progress = progress
            updateProgressMargin(progress)
            onFinish?.invoke(this)
            return
        }
        targetProgress = progress
        animator = ValueAnimator.ofInt(dialogVB.d.progress, targetProgress).apply {
            setDuration(duration)
            addUpdateListener { animation ->
                val value = animation.animatedValue as Int
                dialogVB.d.progress = value
                updateProgressMargin(value)
                if (value == targetProgress) {
                    onFinish?.invoke(this@ProgressDialog)
                }
            }
        }
        animator?.start()
    }

    // 更新进度条头部视图的边距
    private fun updateProgressMargin(progress: Int) {
        if (progressUnit <= 0) {
            val c = dialogVB.c.width
            val b = dialogVB.b.width
            // Integer pixels per percent: a 1000 px bar and a 40 px head give 9, so progress 50
            // sets a 450 px margin. It stays 0 until the views have widths.
            progressUnit = (c - b) / 100
        }
        if (progressUnit <= 0) return
        with(dialogVB.b) {
            (layoutParams as ViewGroup.MarginLayoutParams).apply {
                // Uses the right margin in right-to-left layouts so the head moves from the start
                // edge.
                if (this@with.layoutDirection == View.LAYOUT_DIRECTION_RTL) rightMargin = progress * progressUnit else leftMargin = progress * progressUnit
            }
        }.also {
            dialogVB.b.layoutParams = it
        }
    }

    override fun onBackPressed() {
        // Dismisses even if the default handling left the dialog showing.
        super.onBackPressed()
        if (isShowing) {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setOnKeyListener(::isBackKey)
        with(dialogVB.d) {
            max = 100
            progress = 0
        }
        if (!stateText.isNullOrBlank()) {
            dialogVB.e.text = stateText
        } else {
            // Hides the status line when the text is null or blank.
            dialogVB.e.visibility = View.GONE
        }
    }
}
