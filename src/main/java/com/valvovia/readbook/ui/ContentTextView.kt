/*
 * Draws one TextPage line by line. updatePage stores the page and the RTL flag. When the height
 * has changed it requests a new layout; otherwise it calls onSizeChanged directly so the clip
 * rectangle and page lines are rebuilt. Both paths end in invalidate. Measured height comes from
 * the page bottom, with PageLayout.contentHeight as a fallback. Each line is drawn by building a
 * StaticLayout for its text and moving the canvas to the line's first character and baseline.
 */
package com.valvovia.readbook.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.text.Layout
import android.text.StaticLayout
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import com.valvovia.readbook.PageLayout
import com.welbefen.util.ext.DpUtils
import kotlin.math.min
import textlayout.TextChar
import textlayout.TextLine
import textlayout.TextPage

/**
 * 负责处理文本布局信息
 */
class ContentTextView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var textPage: TextPage? = null
        private set
    private var topPadding = 0
    private var textDirectionRtl = false


    private val contentRect = RectF()

    private var lastMeasuredHeight = 0

    /**
     * Gives the y offset of a page relative to this one. 0 gives topPadding, 1 adds one page
     * height, and any other value adds two; for example, pageBottom 800 with relativePos 1 gives
     * topPadding + 800.
     */
    fun getLineOffset(relativePos: Int = 0): Float {
        val tpHeight = textPage?.pageBottom ?: 0F
        return when (relativePos) {
            0 -> topPadding.toFloat()
            1 -> topPadding.toFloat() + tpHeight
            else -> {
                topPadding.toFloat() + tpHeight + tpHeight
            }
        }
    }

    fun updatePage(textPage: TextPage, enableTextDirectionRtl: Boolean) {
        this.textPage = textPage
        textDirectionRtl = enableTextDirectionRtl
        val height = computeHeight()
        // With an unchanged height, requestLayout would not lead to onSizeChanged, so it is called
        // directly to rebuild the clip and the lines.
        if (height != lastMeasuredHeight) {
            requestLayout()
        } else {
            onSizeChanged(width, lastMeasuredHeight, width, lastMeasuredHeight)
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.clipRect(contentRect)
        drawContent(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = computeHeight()
        lastMeasuredHeight = height
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val isRtl = layoutDirection == LAYOUT_DIRECTION_RTL
        var left = if (isRtl) 0F else PageLayout.marginLeft.toFloat()
        var right = PageLayout.rightEdge.toFloat()
        var top = PageLayout.marginTop.toFloat()
        var bottom = PageLayout.bottomEdge.toFloat()
        // The clip bottom is the smaller of the page edge and the text bottom plus the top margin;
        // for example, bottomEdge 1800, pageBottom 1200 and marginTop 60 give 1260.
        contentRect.set(left, top, right, min(bottom, (textPage?.pageBottom ?: 0F) + PageLayout.marginTop))
        textPage?.buildLines()
    }

    fun computeHeight(): Int {
        val textHeight = textPage?.pageBottom?.toInt() ?: 0
        // Pages with a non-positive height, or locked pages, take the full content height; all
        // other pages take their text height.
        return if (!(textHeight > 0 && textPage?.isLocked != true)) {
            PageLayout.contentHeight
        } else {
            textHeight
        }
    }

    fun drawContent(canvas: Canvas) {
        val relativeOffset = getLineOffset()
        textPage?.lines?.forEach { textLine ->
            drawLine(canvas, textLine, relativeOffset)
        }
    }

    fun drawLine(canvas: Canvas, textLine: TextLine, relativeOffset: Float) {
        (textLine.lineBase + relativeOffset).let {
            drawText(canvas, textLine.text, textLine.textChars, it, textLine.isTitle)
        }
    }

    fun drawText(canvas: Canvas, text: String, textChars: List<TextChar>, lineBase: Float, isTitle: Boolean) {
        // In RTL mode the first character's start is negated to give the x offset.
        val startX = if (textChars.isEmpty()) {
            0F
        } else if (textDirectionRtl) {
            -textChars.first().start
        } else {
            textChars.first().start
        }
        val textDirectionHeuristic = if (textDirectionRtl) TextDirectionHeuristics.RTL else TextDirectionHeuristics.FIRSTSTRONG_LTR
        val paint = if (isTitle) PageLayout.titlePaint else PageLayout.contentPaint
        val staticLayout = StaticLayout.Builder.obtain(text, 0, text.length, TextPaint(paint), canvas.width)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(0F, 1F)
            .setIncludePad(false)
            .setTextDirection(textDirectionHeuristic)
            .build()
        // StaticLayout draws from its top edge, so the origin is placed 14 dp above the line's
        // baseline.
        val lastPoint = lineBase - DpUtils.dp(14)
        val point = canvas.save()
        canvas.translate(startX, lastPoint)
        try {
            staticLayout.draw(canvas)
        } finally {
            canvas.restoreToCount(point)
        }
    }
}
