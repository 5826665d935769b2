/*
 * Draws a speech-bubble tip: a rounded body with a small pointer on its right edge, filled with a
 * horizontal gradient, and white centered text. onMeasure sizes the view from the text plus fixed
 * padding unless the size is exact, onSizeChanged rebuilds the bubble path and gradient for the
 * new size, and onDraw paints the path and then the text. Dimensions use the system display
 * metrics, not the context's.
 */
package com.valvovia.canread.main.mall

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

class GiftTipsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {


    private val density = Resources.getSystem().displayMetrics.density
    private val scaledDensity = Resources.getSystem().displayMetrics.scaledDensity

    private var verticalPadding = 11f * density
    private var horizontalPadding = 18f * density

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bubblePath = Path()

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var textHeight: Float = 0f

    /**
     * Relayout runs only while attached; a detached view picks up the new text at its next
     * measure.
     */
    var text = "42 Bonus!"
        set(value) {
            field = value
            if (isAttachedToWindow) {
                requestLayout()
                invalidate()
            }
        }

    init {
        textPaint.style = Paint.Style.FILL
        textPaint.color = Color.WHITE
        textPaint.textSize = 10f * scaledDensity
        textPaint.textAlign = Paint.Align.CENTER
        val fm = textPaint.fontMetrics
        textHeight = fm.bottom - fm.top
    }

    private fun measureHeight(measureSpec: Int): Int {
        val mode = MeasureSpec.getMode(measureSpec)
        val size = MeasureSpec.getSize(measureSpec)
        return when (mode) {
            // Any mode other than EXACTLY, including AT_MOST, wraps the content. At density 2 and
            // scaledDensity 2 this gives 22 + 20 = 42 px.
            MeasureSpec.EXACTLY -> size
            else -> (verticalPadding + textPaint.textSize).toInt()
        }
    }

    private fun measureWidth(measureSpec: Int): Int {
        val mode = MeasureSpec.getMode(measureSpec)
        val size = MeasureSpec.getSize(measureSpec)
        return when (mode) {
            // The wrapped width is 18 dp of padding plus the text width.
            MeasureSpec.EXACTLY -> size
            else -> (horizontalPadding + textPaint.measureText(text)).toInt()
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawPath(bubblePath, fillPaint)
        val fm = textPaint.fontMetrics
        // Centers the font's top-to-bottom box vertically: the baseline sits half that box height
        // below the middle, corrected by the negative fm.top.
        val baseline = -(fm.bottom - fm.top) / 2 - fm.top + measuredHeight / 2
        // With CENTER alignment x is the text's middle. With wrapped width this puts the text 7.5
        // dp from the left edge, leaving 10.5 dp on the right, which includes the 3 dp pointer.
        val left = (measuredWidth - horizontalPadding) / 2 + 7.5f * density
        canvas.drawText(text, left, baseline, textPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        val bw = w.toFloat()
        val bh = h.toFloat()
        // bv is the pointer's depth. The body spans width minus bv, and its right edge runs 1 dp
        // past each corner before slanting out to the tip at mid-height.
        val bv = 3 * density
        val radius = 6 * density

        //初始化bubblePath, 顺时针画一个path，从上一个角开始画
        bubblePath.reset()
        bubblePath.moveTo(radius, 0f)
        bubblePath.lineTo(bw - bv - radius, 0f)
        bubblePath.quadTo(bw - bv, 0f, bw - bv, radius)
        bubblePath.lineTo(bw - bv, radius + 1 * density)
        bubblePath.lineTo(bw, bh / 2)
        bubblePath.lineTo(bw - bv, bh - radius - 1 * density)
        bubblePath.lineTo(bw - bv, bh - radius)
        bubblePath.quadTo(bw - bv, bh, bw - bv - radius, bh)
        bubblePath.lineTo(radius, bh)
        bubblePath.quadTo(0f, bh, 0f, bh - radius)
        bubblePath.lineTo(0f, radius)
        bubblePath.quadTo(0f, 0f, radius, 0f)

        bubblePath.close()

        // The gradient spans the full width, so it must be rebuilt whenever the size changes.
        fillPaint.shader = LinearGradient(
            0f, 0f, bw, 0f, 0xffb0a8ff.toInt(), 0xff9583ff.toInt(),
            Shader.TileMode.CLAMP
        )
    }

}
