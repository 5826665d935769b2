/*
 * Draws a divider made of two thin rounded bars with the label centered between them. onMeasure
 * keeps the width from the default measurement plus horizontal padding, and sets the height to the
 * font height plus vertical padding. It then lays out both bars in that space. onDraw only paints
 * the rectangles and label computed there, so the geometry changes only when the view is measured
 * again.
 */
package com.valvovia.canread.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.welbefen.util.ext.DpUtils

class SignTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    private val label = "Or"
    private val textPaint = Paint().apply {
        color = Color.parseColor("#D1D1D1")
        textAlign = Paint.Align.CENTER
        textSize = DpUtils.spToPx(12).toFloat()
        flags = Paint.ANTI_ALIAS_FLAG
    }
    private val boxPaint = Paint().apply {
        color = Color.parseColor("#26ffffff")
        flags = Paint.ANTI_ALIAS_FLAG
    }
    private val leftRect = RectF()
    private val rightRect = RectF()
    private var textHeight = 0f
    private var textWidth = 0f
    private val gapHeight = DpUtils.dpToPx(1).toFloat()
    private val textGap = DpUtils.dpToPx(30).toFloat()
    private val cornerRadius = 5f
    private val sideInset = DpUtils.dpToPx(28).toFloat()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val metrics = textPaint.fontMetrics
        // The span from top to bottom covers the font's full extent, not just this label's glyphs.
        textHeight = metrics.bottom - metrics.top
        textWidth = textPaint.measureText(label)
        setMeasuredDimension(
            measuredWidth + paddingLeft + paddingRight,
            (textHeight + paddingBottom + paddingTop).toInt()
        )
        val centerY = measuredHeight / 2
        val top = centerY - gapHeight / 2f
        val bottom = measuredHeight / 2 + gapHeight / 2f
        // For a 400 px width with a 28 px inset and a 30 px gap, the bars run from 28 to 170 and
        // from 230 to 372, leaving 60 px for the label. A 1 px bar in a 20 px height spans 9.5 to
        // 10.5.
        leftRect.set(sideInset, top, measuredWidth / 2 - textGap, bottom)
        rightRect.set(measuredWidth / 2 + textGap, top, measuredWidth - sideInset, bottom)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRoundRect(leftRect, cornerRadius, cornerRadius, boxPaint)
        canvas.drawRoundRect(rightRect, cornerRadius, cornerRadius, boxPaint)
        // The baseline sits at the vertical center plus a quarter of the font height, so with a
        // height of 20 and a textHeight of 16 it is 14.
        canvas.drawText(label, measuredWidth / 2f, measuredHeight / 2f + textHeight / 4, textPaint)
    }
}
