package com.valvovia.canread.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class IndicatorDots @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0 // 默认样式
) : View(context, attrs, defStyleAttr) {
    /**
     * One Paint is reused for every dot, and onDraw changes only its color per dot.
     */
    private val paint = Paint()
    private var dotCount = 0
    private var dotSize = 0F // Size of the dots
    private var dotSpacing = 0F // Spacing between dots
    private var selectedPosition = 0 // Currently selected dot index
    private var defaultColor = 0
    private var selectedColor = 0
    private var startX = 0F

    init {
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
    }

    // Configuration method to set up the indicator
    fun configure(
        count: Int,
        size: Float = 13F,
        padding: Float = 24F,
        defColor: Int = -1907998,
        selectColor: Int = -43776
    ) {
        dotCount = count
        dotSize = size
        // dotSpacing is the distance between the left edges of neighbouring dots, so it is the dot
        // size plus the gap. With the defaults that is 13 + 24 = 37.
        dotSpacing = size + padding
        this.defaultColor = defColor
        selectedColor = selectColor
        invalidate() // Force redraw
    }

    // Method to update the selected position
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        invalidate() // Force redraw to update the UI
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Calculate the horizontal offset to center the dots
        startX = (width - ((dotCount - 1) * dotSpacing + dotSize)) * 0.5F

        // Draw each dot
        for (i in 0 until dotCount) {
            // The first dot stays at startX, and each later dot moves one spacing further right.
            startX += if (i == 0) 0F else dotSpacing

            // If selectedPosition is outside 0 until dotCount, no dot gets selectedColor. A
            // dotCount of zero draws nothing.
            paint.color = if (i == selectedPosition) selectedColor else defaultColor
            canvas.drawCircle(
                startX + dotSize / 2, height / 2F, dotSize / 2, paint
            )
        }
    }
}
