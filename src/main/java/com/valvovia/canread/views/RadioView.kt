/*
 * Two-option toggle drawn entirely by hand: a rounded thumb covers one half of the view, and each
 * half has its own centred label. onLayout computes the label positions and places the thumb
 * according to checked. A click runs a lazily built animator that slides the thumb to the other
 * half. Only when that animation ends does checked flip and clickCall fire with the new value.
 * Colours, labels and text size come from XML attributes read once in init.
 */
package com.valvovia.canread.views

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.View
import com.valvovia.yaread.R
import com.welbefen.util.ext.DpUtils
import kotlin.LazyThreadSafetyMode

class RadioView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                          defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    /**
     * Defaults used when the XML omits the matching attribute.
     */
    private var textColorOff = -0x1
    private var textColorOn = 0x90FFFFFF.toInt()
    private var fillColor: Int = 0
    private var strokeColor: Int = 0
    private var textSize = DpUtils.spToPx(14)
    private var leftText: String = ""
    private var rightText: String = ""

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var leftTextX = 0f
    private var rightTextX = 0f
    private var textBaselineY = 0f
    private val thumbRect = RectF()

    /**
     * Built on the first click and sized from width at that moment, so the slide distance stays at
     * half of that width even if the view is resized later. Example: width 200 animates 0 to 100.
     * When unchecked, the thumb moves from [0,100] to [100,200]; when checked, it moves from
     * [100,200] back to [0,100].
     */
    private val valueAnimator by lazy(LazyThreadSafetyMode.NONE) {
        val animator = ValueAnimator.ofFloat(0f, width / 2f)
        animator.duration = 300
        animator.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue
            if (value is Float) {
                if (!checked) {
                    thumbRect.left = value
                    thumbRect.right = value + width / 2f
                } else {
                    thumbRect.left = (width / 2f) - value
                    thumbRect.right = width - value
                }
                postInvalidate()
            }
        }
        animator.addListener(ToggleAnimatorListener(this))
        animator
    }

    init {
        readAttributes(attrs)
        initPaints()

        // A click does not set checked directly; the listener that runs when the animation ends
        // does.
        setOnClickListener { startAnimation() }
    }

    /**
     * Fill and stroke share borderPaint, so its style and colour are reset before each draw. A
     * corner radius of height/2 gives the thumb a pill shape.
     */
    fun drawContent(canvas: Canvas?) {
        if (canvas == null) return

        //画背景边框
        borderPaint.style = Paint.Style.FILL
        borderPaint.color = fillColor
        canvas.drawRoundRect(thumbRect, height / 2f, height / 2f, borderPaint)

        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = DpUtils.dpToPxF(1f)
        borderPaint.color = strokeColor
        canvas.drawRoundRect(thumbRect, height / 2f, height / 2f, borderPaint)

        //画文字
        textPaint.color = if (checked) textColorOn else textColorOff
        canvas.drawText(leftText, leftTextX, textBaselineY, textPaint)

        textPaint.color = if (!checked) textColorOn else textColorOff
        canvas.drawText(rightText, rightTextX, textBaselineY, textPaint)
    }

    private fun readAttributes(attrs: AttributeSet?) {
        // Indices 0 to 6 are positions in the RadioView styleable array, so reordering its
        // attributes changes which values are read here.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RadioView)
        textColorOff = typedArray.getColor(2, textColorOff)
        textColorOn = typedArray.getColor(3, textColorOn)
        strokeColor = typedArray.getColor(1, strokeColor)
        fillColor = typedArray.getColor(0, fillColor)

        leftText = typedArray.getString(4) ?: ""
        rightText = typedArray.getString(5) ?: ""
        textSize = typedArray.getDimensionPixelSize(6, textSize)

        typedArray.recycle()
    }

    private fun initPaints() {
        borderPaint.color = fillColor
        textPaint.color = textColorOff
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.textSize = textSize.toFloat()
    }

    /**
     * The setter only redraws; the thumb rectangle is moved by onLayout and the animator, not
     * here.
     */
    var checked = false
        set(value) {
            field = value
            postInvalidate()
        }

    private fun startAnimation() {
        // A running slide is cancelled, and start() then replays it from the beginning.
        if (valueAnimator.isRunning) {
            valueAnimator.cancel()
        }

        valueAnimator.start()
    }

    private class ToggleAnimatorListener(val view: RadioView) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            // checked flips only once the slide finishes, and the new value is then reported.
            view.checked = !view.checked
            view.clickCall?.invoke(view.checked)
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        drawContent(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        val w = right - left
        val h = bottom - top

        val fm = textPaint.fontMetrics
        // Offset from the vertical centre to the baseline, chosen so the glyphs sit centred
        // between the font's top and bottom.
        val yPos = (fm.bottom - fm.top) / 2 - fm.bottom
        textBaselineY = yPos + h / 2

        // Each label is centred in its half; for example, w 200 gives x 50 and 150.
        leftTextX = w / 4f
        rightTextX = w - leftTextX

        // The thumb covers the right half when checked and the left half otherwise.
        thumbRect.left = if (checked) w / 2f else 0f
        thumbRect.top = 0f
        thumbRect.right = if (checked) w / 1f else w / 2f
        thumbRect.bottom = height.toFloat()

        Log.e("onlayout", "w=$w  h=$h  rect =$thumbRect")
    }

    var clickCall: ((Boolean) -> Unit)? = null
}
