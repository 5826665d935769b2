/*
 * Single-line text view that shrinks its font until the text fits the measured width. Each
 * onMeasure first restores originalTextSize; if the text still overflows, it binary-searches down
 * toward minTextSizeSp before the normal measure runs. Sizes set from outside through setTextSize
 * become the new original. Fitting calls super.setTextSize, so the sizes it tries never overwrite
 * the original.
 */
package com.valvovia.widget

import com.valvovia.yaread.R
import android.content.Context
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView

/**
 * 一种自适应文本宽度设置的文本控件
 *
 */
class AutoResizeTextView : AppCompatTextView {
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
        context.obtainStyledAttributes(attrs, R.styleable.AutoResizeTextView).run {
            // The attribute is read in pixels, with the 8sp default converted to pixels, and then
            // divided by scaledDensity to get back to sp.
            minTextSizeSp = getDimension(R.styleable.AutoResizeTextView_minTextSize, spToPx(minTextSizeSp)) /
                resources.displayMetrics.scaledDensity
            recycle()
        }

        // 一定要写，close word auto wrap
        this.ellipsize = TextUtils.TruncateAt.END
        this.maxLines = 1
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null, 0)

    private var originalTextSize = textSize

    var minTextSizeSp = 8f
        set(value) {
            field = value
            requestLayout()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        fitTextToWidth(widthMeasureSpec)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private fun fitTextToWidth(widthMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        // A zero or negative width, as from a spec of size 0, skips fitting and keeps whatever
        // size is currently applied.
        if (width <= 0) return

        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize)

        if (fitsWithinWidth(width)) return

        var min = spToPx(minTextSizeSp)
        var max = originalTextSize

        // 字体大小允许的精度
        val precision = 0.5f

        // 使用二分法减少查找时间
        while ((max - min) > precision) {
            val mid = (min + max) / 2
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, mid)
            if (fitsWithinWidth(width)) {
                min = mid
            } else {
                max = mid
            }
        }
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, min)
    }

    override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size)
        // Every call from outside fitting overwrites originalTextSize with the
        // size just applied.
        originalTextSize = textSize
    }

    private fun fitsWithinWidth(availableWidth: Int): Boolean {
        val text = text ?: return true

        val textPaint = TextPaint(paint)
        textPaint.textSize = textSize

        // The word-wrapping branch runs only when maxLines is changed from 1 after construction.
        // It packs space-separated words greedily and fails once the line count passes maxLines.
        if (maxLines == 1) {
            return textPaint.measureText(text.toString()) <= availableWidth
        }

        var lineWidth = 0f
        var lines = 1
        for (word in text.split(" ")) {
            val wordWidth = textPaint.measureText("$word ")
            lineWidth += wordWidth
            if (lineWidth > availableWidth) {
                lines++
                if (lines > maxLines) {
                    return false
                }
                lineWidth = wordWidth
            }
        }

        return true
    }

    private fun spToPx(sp: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            sp,
            resources.displayMetrics
        )
    }
}
