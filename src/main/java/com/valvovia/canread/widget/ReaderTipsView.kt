/*
 * Draws a solid-colored speech bubble with a pointer on its right edge and one centered line of
 * text. Construction reads the BubbleView attributes for text color, background color, accent
 * color and border width, and fixes the text size at 10 scaled pixels. onMeasure sizes the view to
 * the text plus padding unless the parent gives an exact size. onSizeChanged then rebuilds the
 * outline and the background shader for the new width, and onDraw fills that outline and draws the
 * text over it. Setting text while attached requests a new layout, so the bubble follows the new
 * width.
 */
package com.valvovia.canread.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.valvovia.yaread.R.styleable
import com.valvovia.yaread.R

class ReaderTipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Both densities come from the system display metrics, not from this view's context, so they
     * ignore any configuration override on that context.
     */
    val density = Resources.getSystem().displayMetrics.density
    val scaledDensity = Resources.getSystem().displayMetrics.scaledDensity

    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bubblePath = Path()
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var bgColor = -6978561
    private var textColor = ContextCompat.getColor(getContext(), R.color.we)
    private var accentColor = 0
    private var borderWidth = 1F
    private var viewWidth = 0F

    private var verticalPadding = 11 * density
    private var horizontalPadding = 18 * density
    private var textHeight = 0F
    var text = "42 Bonus!"
        set(value) {
            field = value
            // While detached, only the field is stored; attaching runs measure and draw anyway.
            // requestLayout is needed because the measured width depends on the text.
            if (isAttachedToWindow) {
                requestLayout()
                invalidate()
            }
        }

    init {
        // Attributes are read by index: 0 background, 1 accent, 2 border width, 3 text color. Each
        // color attribute yields a resource id, which is resolved to a color further down.
        val typedArray = context.obtainStyledAttributes(attrs, styleable.BubbleView)
        textColor = typedArray.getResourceId(3, R.color.we)
        val bgColor = typedArray.getResourceId(0, R.color.vj)
        val accentColor = typedArray.getResourceId(1, R.color.vq)
        borderWidth = typedArray.getDimension(2, borderWidth)
        typedArray.recycle()

        textPaint.style = Paint.Style.FILL
        textPaint.color = ContextCompat.getColor(getContext(), textColor)
        textPaint.textSize = 10 * scaledDensity
        textPaint.textAlign = Paint.Align.CENTER
        val metrics = textPaint.fontMetrics
        // Full font box height, from top (negative) to bottom.
        textHeight = metrics.bottom - metrics.top

        this.accentColor = ContextCompat.getColor(getContext(), accentColor)
        this.bgColor = ContextCompat.getColor(getContext(), bgColor)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        this.setMeasuredDimension(
            measureWidth(widthMeasureSpec),
            measureHeight(heightMeasureSpec)
        )
    }

    /**
     * For AT_MOST or UNSPECIFIED this returns text width plus horizontalPadding without clamping
     * to the spec size. For example, 60px of text at density 2 gives 60 + 36 = 96.
     */
    fun measureWidth(measureSpec: Int): Int {
        val mode = MeasureSpec.getMode(measureSpec)
        val size = MeasureSpec.getSize(measureSpec)
        if (mode == MeasureSpec.EXACTLY) {
            return size
        }
        return (textPaint.measureText(text) + horizontalPadding).toInt()
    }

    /**
     * Uses the text size, not the font box height, plus verticalPadding. At density 2 and
     * scaledDensity 2 this gives 20 + 22 = 42.
     */
    fun measureHeight(measureSpec: Int): Int {
        val mode = MeasureSpec.getMode(measureSpec)
        val size = MeasureSpec.getSize(measureSpec)

        if (mode == MeasureSpec.EXACTLY) {
            return size
        }
        return (textPaint.textSize + verticalPadding).toInt()
    }

    /**
     * Both arguments are color resource ids. The gradient has the same color at both ends, so it
     * paints a solid fill; its end point is whatever viewWidth holds at the time of the call.
     */
    fun setColors(colorText: Int, colorBg: Int) {
        textPaint.color = ContextCompat.getColor(getContext(), colorText)
        bgColor = ContextCompat.getColor(getContext(), colorBg)
        bgPaint.shader = LinearGradient(
            0F,
            0F,
            viewWidth,
            0F,
            bgColor,
            bgColor,
            Shader.TileMode.CLAMP
        )
        invalidate()
    }

    /**
     * Builds a rounded rectangle with corner radius pointerOffset, inset rightMargin from the
     * right edge, plus a triangle that reaches the full width at mid-height. At w=96, h=42 and
     * density 2, the top edge runs from x=12 to 78, the right side sits at x=90 and the tip is at
     * (96, 21).
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        viewWidth = w.toFloat()
        val viewHeight = h.toFloat()
        val pointerOffset = 6 * density
        val rightMargin = 3 * density
        bubblePath.reset()
        bubblePath.moveTo(pointerOffset, 0F)
        bubblePath.lineTo(viewWidth - rightMargin - pointerOffset, 0F)
        bubblePath.quadTo(viewWidth - rightMargin, 0F, viewWidth - rightMargin, pointerOffset)
        // The right side drops a straight 1dp before slanting out to the tip; the lower half
        // mirrors this.
        bubblePath.lineTo(viewWidth - rightMargin, pointerOffset + 1 * density)
        bubblePath.lineTo(viewWidth, viewHeight / 2)
        bubblePath.lineTo(
            viewWidth - rightMargin,
            viewHeight - pointerOffset - 1 * density
        )
        bubblePath.lineTo(viewWidth - rightMargin, viewHeight - pointerOffset)
        bubblePath.quadTo(
            viewWidth - rightMargin,
            viewHeight,
            viewWidth - rightMargin - pointerOffset,
            viewHeight
        )
        bubblePath.lineTo(pointerOffset, viewHeight)
        bubblePath.quadTo(
            0F,
            viewHeight,
            0F,
            viewHeight - pointerOffset
        )
        bubblePath.lineTo(
            0F,
            pointerOffset
        )
        bubblePath.quadTo(
            0F,
            0F,
            pointerOffset,
            0F
        )
        bubblePath.close()
        // Rebuilt here because the shader's end point depends on the width. It uses the current
        // bgColor, so an earlier setColors color survives a resize.
        bgPaint.shader = LinearGradient(
            0F,
            0F,
            viewWidth,
            0F,
            bgColor,
            bgColor,
            Shader.TileMode.CLAMP
        )
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawPath(bubblePath, bgPaint)
        // Puts the font box's vertical center on the view's center; measuredHeight / 2 is integer
        // division. With height 42, top -19 and bottom 5, the baseline is 21 + (-12 + 19) = 28.
        val offset: Float =
            (measuredHeight / 2 + (-(textPaint.fontMetrics.bottom - textPaint.fontMetrics.top) / 2 - textPaint.fontMetrics.top)).toFloat()
        // Half of the width without padding, plus 7.5dp. At width 96, padding 36 and density 2,
        // that gives 30 + 15 = 45, left of the view's center 48 and away from the pointer.
        val centerX = (measuredWidth - horizontalPadding) / 2 + density * 7.5F
        canvas.drawText(text, centerX, offset, textPaint)
    }
}
