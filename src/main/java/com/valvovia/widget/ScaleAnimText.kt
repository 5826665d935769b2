/*
 * A text view that pulses by scaling both axes between 0.9 and 1.1, taking 800ms each way and
 * repeating forever. Each constructor builds the two animators and posts their start 500ms later.
 * setVisibility then starts them when the view is shown and cancels them otherwise.
 */
package com.valvovia.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

class ScaleAnimText : AppCompatTextView {
    private var scaleXAnimator: ObjectAnimator? = null
    private var scaleYAnimator: ObjectAnimator? = null

    constructor(context: Context) : super(context) {
        initPulse()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initPulse()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initPulse()
    }

    private fun initPulse() {
        // 创建X轴缩放动画
        scaleXAnimator = ObjectAnimator.ofFloat(this, View.SCALE_X, 0.9f, 1.1f).apply {
            duration = 800
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
        }

        // 创建Y轴缩放动画
        scaleYAnimator = ObjectAnimator.ofFloat(this, View.SCALE_Y, 0.9f, 1.1f).apply {
            duration = 800
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
        }

        postDelayed({ startPulses() }, 500)
    }

    private fun startPulses() {
        scaleXAnimator?.start()
        scaleYAnimator?.start()
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == VISIBLE) {
            scaleXAnimator?.start()
            scaleYAnimator?.start()
        } else {
            // Cancelling leaves the scale at whatever value it had reached.
            scaleXAnimator?.cancel()
            scaleYAnimator?.cancel()
        }
    }
}
