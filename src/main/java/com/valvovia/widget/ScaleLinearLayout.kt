/*
 * A layout whose pulse animators are built in each constructor but started only through
 * startPulse, called directly or when setVisibility makes the view visible. isAnimating guards
 * both directions, so repeated start or stop calls do nothing. Stopping snaps the scale back to 1.
 */
package com.valvovia.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat

/**
 * 带缩放动画的LinearLayout
 * 动画在0.9到1.1倍之间往返循环，单程800ms
 */
class ScaleLinearLayout : LinearLayoutCompat {
    private var scaleXAnimator: ObjectAnimator? = null
    private var scaleYAnimator: ObjectAnimator? = null
    /**
     * True between a startPulse and the next stopPulse.
     */
    private var isAnimating = false

    constructor(context: Context) : super(context) {
        createAnimators()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        createAnimators()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        createAnimators()
    }


    private fun createAnimators() {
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
    }

    /**
     * 停止缩放动画
     */
    fun stopPulse() {
        if (!isAnimating) return
        scaleXAnimator?.cancel()
        scaleYAnimator?.cancel()
        // 重置缩放值
        scaleX = 1.0f
        scaleY = 1.0f
        isAnimating = false
    }

    /**
     * 开始缩放动画
     */
    fun startPulse() {
        if (isAnimating) return
        // 重置缩放值
        scaleX = 1.0f
        scaleY = 1.0f

        scaleXAnimator?.start()
        scaleYAnimator?.start()
        isAnimating = true
    }

    override fun onDetachedFromWindow() {
        // Stops the pulse before detaching, so the infinite animators do not keep running for a
        // view that has left the window.
        stopPulse()
        super.onDetachedFromWindow()
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // VISIBLE starts the pulse; INVISIBLE and GONE stop it and reset the scale.
        if (visibility == View.VISIBLE) {
            startPulse()
        } else {
            stopPulse()
        }
    }
}
