/*
 * Ring-shaped ProgressBar that draws a full background circle and then a foreground arc starting
 * at the top. The arc's sweep is progress divided by max, times 360 degrees. Stroke width and both
 * colours come from XML attributes, with defaults. The arc rectangle is inset by half the stroke
 * so the stroke stays inside the view; it is cached and rebuilt in onSizeChanged.
 */
package com.valvovia.widget

import com.valvovia.yaread.R
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ProgressBar
import com.blankj.utilcode.util.SizeUtils

class CircleProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ProgressBar(context, attrs, defStyleAttr) {

    private var strokeWidth = SizeUtils.dp2px(2f)
    private var backgroundColor = Color.parseColor("#4DFFFFFF")
    private var foregroundColor = Color.WHITE

    private lateinit var _paint: Paint
    private var arcBounds: RectF? = null        // 绘制弧度的区域

    init {
        readAttributes(context, attrs)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.CircleProgressBarWithProgress).apply {
                strokeWidth =
                    getDimensionPixelOffset(R.styleable.CircleProgressBarWithProgress_bar_width, strokeWidth)

                backgroundColor =
                    getColor(R.styleable.CircleProgressBarWithProgress_bar_background_color, Color.parseColor("#4DFFFFFF"))

                foregroundColor =
                    getColor(R.styleable.CircleProgressBarWithProgress_bar_foreground_color, Color.WHITE)

                recycle()
            }
        }

        // The paint is built even when there are no attrs. onDraw switches its colour between the
        // two passes, so the colour set here is only a starting value.
        _paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            isAntiAlias = true
            strokeWidth = this@CircleProgressView.strokeWidth.toFloat()
            // 设置画笔样式为仅边缘
            style = Paint.Style.STROKE
            // 设置画笔颜色为背景色
            color = backgroundColor

            strokeCap = Paint.Cap.ROUND
        }
    }

    /**
     * 更新绘制弧形区域
     * 边框宽度将占用部分空间 区域大小应当减去一个外边框宽度
     */
    private fun updateArcBounds(width: Int, height: Int) {
        // Example: a 2dp stroke at density 3 is 6px, so the ring's centre line runs 3px in from
        // each edge.
        val padding = strokeWidth / 2f
        // Android中的坐标系统原点在左上角，x轴从0开始向右增加，y轴从0开始向下增加。
        arcBounds = RectF(
            padding,
            padding,
            width - padding,
            height - padding
        )
    }

    override fun onDraw(canvas: Canvas) {
        // Built on demand in case a draw happens before onSizeChanged has supplied a positive
        // size.
        if (arcBounds == null) updateArcBounds(width, height)

        _paint.color = backgroundColor
        canvas.drawArc(arcBounds!!, 0f, 360f, false, _paint)

        _paint.color = foregroundColor
        // Example: progress 25 of max 100 sweeps 90 degrees, from the top to the right-hand side.
        val sweepAngle = (progress.toFloat() / max) * 360f
        // 从-90度（顶部）开始绘制
        // 因为只有一个加载环，所以设置为描边方式绘制 不需要重复填充颜色
        _paint.style = Paint.Style.STROKE
        canvas.drawArc(arcBounds!!, -90f, sweepAngle, false, _paint)
    }

    override fun onSizeChanged(width: Int, height: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(width, height, oldw, oldh)
        // Bounds are rebuilt only when both sides are positive and either differs from the previous
        // size.
        if (width <= 0 || height <= 0 || (width == oldw && height == oldh)) return

        updateArcBounds(width, height)
    }
}
