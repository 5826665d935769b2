/*
 * Rank badge: a ribbon-shaped background with a centred number. setTextAndColor updates the text,
 * fill colour and padding. onMeasure sizes the view from the text plus padding, onSizeChanged
 * rebuilds the outline path, and onDraw fills that path and draws the text. measureWidth stores
 * textWidth and textHeight, which measureHeight and onDraw then read.
 */
package com.valvovia.canread.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import com.welbefen.util.ext.DpUtils

class RankView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()

    private var textHeight = 0f
    private var textWidth = 0f
    /**
     * paddingEnd adds to the wrapped width, while paddingStart adds to the text height to give the
     * wrapped height.
     */
    private var paddingStart = DpUtils.dpToPx(6)
    private var paddingEnd = DpUtils.dpToPx(11)
    private var cornerSmall = DpUtils.dpToPx(1).toFloat()
    private var cornerLarge = DpUtils.dpToPx(2).toFloat()

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Assigning text directly skips the padding update and relayout that setTextAndColor performs.
     */
    var text = "1"

    init {
        textPaint.color = Color.WHITE
        textPaint.textSize = DpUtils.dpToPx(11).toFloat()
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.typeface = Typeface.create(
            Typeface.DEFAULT,
            Typeface.BOLD
        )
    }

    fun setTextAndColor(text: String, @ColorInt color: Int?) {
        // A null colour keeps the previous fill; until a colour is given, bgPaint keeps its
        // default colour.
        color?.run {
            bgPaint.color = this
            bgPaint.style = Paint.Style.FILL
        }
        this.text = text
        // Two-character ranks use 6dp end padding and 7dp start padding; every other length uses
        // 11dp and 6dp.
        if (text.length == 2)
        {
            paddingEnd = DpUtils.dpToPx(6)
            paddingStart = DpUtils.dpToPx(7)
        }else{
            paddingEnd = DpUtils.dpToPx(11)
            paddingStart = DpUtils.dpToPx(6)
        }
        // Detached views skip invalidation here and are measured and drawn once attached.
        if (isAttachedToWindow) {
            invalidate()
            requestLayout()
        }
    }


    /**
     * Relies on the textHeight set by measureWidth, which onMeasure calls first.
     */
    private fun measureHeight(measureSpec: Int): Int {
        val specMode = MeasureSpec.getMode(measureSpec);
        val specSize = MeasureSpec.getSize(measureSpec);

        return when (specMode) {
            MeasureSpec.EXACTLY -> specSize
            else -> {
                (textHeight + paddingStart).toInt()
            }
        }
    }
    /**
     * Example: with a text width of 14px and paddingEnd of 33px, a non-exact spec gives a width of
     * 47.
     */
    private fun measureWidth(measureSpec: Int): Int {
        val specMode = MeasureSpec.getMode(measureSpec);
        val specSize = MeasureSpec.getSize(measureSpec);
        val fm = textPaint.fontMetrics
        textHeight = fm.bottom - fm.top
        textWidth = textPaint.measureText(text)

        return when (specMode) {
            MeasureSpec.EXACTLY -> specSize
            else -> {
                (paddingEnd + textPaint.measureText(text)).toInt()
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawPath(path, bgPaint)
        val fm = textPaint.fontMetrics
        val textHeight = fm.bottom - fm.top
        // Centres the text box vertically and then lifts it by 3dp.
        val yPos = -textHeight / 2 - fm.top - DpUtils.dpToPx(3)     // Canvas是以baseLine为基准线开始画的；
        val baseLineY = yPos + measuredHeight / 2 // 属性 - 方框的中心位置
        // Half the end padding plus half the text width, which is the middle of the paddingEnd +
        // textWidth box that measureWidth sized.
        val x = (paddingEnd / 2) + (textWidth / 2)
        canvas.drawText(text, x , baseLineY, textPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Kotlin evaluates arguments left to right, so measureWidth refreshes textHeight before
        // measureHeight uses it.
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec))
    }

    /**
     * The outline is rebuilt only when the size changes. The top corners curve by cornerLarge and
     * the bottom corners by cornerSmall. The bottom edge rises to a point 5dp above the bottom at
     * the horizontal centre, giving the ribbon a notched tail.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        val fw = w.toFloat()
        val fh = h.toFloat()
        path.reset()
        path.moveTo(cornerLarge, 0f)
        path.lineTo(fw - cornerLarge, 0f)
        path.quadTo(fw, 0f, fw, cornerLarge)
        path.lineTo(fw, fh - cornerSmall)
        path.quadTo(fw - DpUtils.dpToPx(1), fh - DpUtils.dpToPx(1), fw - cornerSmall, fh - cornerSmall)
        path.lineTo(fw/2, fh - DpUtils.dpToPx(5))
        path.lineTo(cornerSmall, fh - cornerSmall)
        path.quadTo(DpUtils.dpToPx(1).toFloat(), fh - DpUtils.dpToPx(1), 0f, fh - cornerSmall)
        path.lineTo(0f, cornerLarge)
        path.quadTo(0f, 0f, cornerLarge, 0f)
        path.close()
    }

}
