/*
 * Draws a horizontal seek bar split into indicatorCount evenly spaced ticks, with a round thumb
 * that snaps to the centre of the nearest tick on a drag or release. Colours and tick count come
 * from the IndicatorSeekBar styleable attributes. onSizeChanged derives all geometry from the
 * width, and onDraw and the touch handling then read it. selectedIndex is the only position kept
 * across size changes; thumbX is recomputed from it.
 */
package com.valvovia.widget

import com.valvovia.yaread.R
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.valvovia.widget.listeners.OnIndicatorChangeListener
import com.blankj.utilcode.util.SizeUtils

class IndicatorSeekView : View {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var progressBgColor: Int
    private var progressColor: Int = -0xAB00
    private val thumbColor: Int = -0x1

    private val trackRect = RectF()
    private val indicatorRect = RectF()
    /**
     * These pixel sizes are converted once at construction; trackHeight is also the width of each
     * tick.
     */
    private val trackHeight = SizeUtils.dp2px(2f)
    private val indicatorHeight = SizeUtils.dp2px(6f)
    private val cornerRadius = SizeUtils.dp2px(1f).toFloat()
    private val outerRadius = SizeUtils.dp2px(10f).toFloat()
    private val innerRadius = SizeUtils.dp2px(5f).toFloat()
    private var indicatorCount: Int = 6
    private var indicatorWidth: Int = 0
    private var selectedIndex: Int = 0
    private var thumbX: Float = 0F

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        progressBgColor = -0x272728
        // Attribute values replace the defaults above only when present; the typed array must be
        // recycled after reading.
        val array = context.obtainStyledAttributes(attrs, R.styleable.IndicatorSeekBar)
        indicatorCount =
            array.getInteger(R.styleable.IndicatorSeekBar_indicatorCount, indicatorCount)
        progressBgColor =
            array.getColor(R.styleable.IndicatorSeekBar_backgroundColor, progressBgColor)
        progressColor =
            array.getColor(R.styleable.IndicatorSeekBar_foregroundColor, progressColor)
        array.recycle()
        isClickable = true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val measuredWidth = measureWidth(widthMeasureSpec)
        val measuredHeight = measureHeight(heightMeasureSpec)
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    private fun measureHeight(measureHeight: Int): Int {
        val mode = MeasureSpec.getMode(measureHeight)
        val height = MeasureSpec.getSize(measureHeight)
        // AT_MOST and EXACTLY both take the parent's size as given; only UNSPECIFIED falls back to
        // 200dp, and measureWidth follows the same rule.
        return when (mode) {
            MeasureSpec.AT_MOST, MeasureSpec.EXACTLY -> {
                height
            }

            MeasureSpec.UNSPECIFIED -> {
                SizeUtils.dp2px(200f)
            }

            else -> {
                SizeUtils.dp2px(200f)
            }
        }
    }

    private fun measureWidth(measureWidth: Int): Int {
        val mode = MeasureSpec.getMode(measureWidth)
        val width = MeasureSpec.getSize(measureWidth)
        return when (mode) {
            MeasureSpec.AT_MOST, MeasureSpec.EXACTLY -> {
                width
            }

            MeasureSpec.UNSPECIFIED -> {
                SizeUtils.dp2px(200f)
            }

            else -> {
                SizeUtils.dp2px(200f)
            }
        }
    }

    //控件大小发生改变
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // This is integer division: a 600px width with 6 ticks gives 100px per tick.
        // indicatorCount must be above zero.
        indicatorWidth = measuredWidth / indicatorCount
        // The track starts and ends half a tick in from each edge, 50 to 550 in that example, and
        // is centred vertically with trackHeight thickness.
        trackRect.set(
            indicatorWidth / 2f,
            (h / 2f) - trackHeight / 2,
            w - indicatorWidth / 2f,
            (h / 2f) + trackHeight / 2
        )
        // indicatorRect holds only the first tick, trackHeight wide and indicatorHeight tall at
        // the track's left end. onDraw and the touch handling offset it by indicatorWidth per
        // index.
        indicatorRect.set(
            trackRect.left * 1f,
            (h / 2f) - indicatorHeight / 2,
            trackRect.left + trackHeight * 1f,
            (h / 2f) + indicatorHeight / 2
        )
        // Restores the thumb to the selected tick's centre. For example, index 2 with a 2px tick
        // gives 51 + 200 = 251.
        thumbX = indicatorRect.centerX() + indicatorWidth * selectedIndex
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The track colour splits at thumbX. Left of the track it is all background, right of it
        // all progress, otherwise progress up to the thumb and background after it.
        if (thumbX < trackRect.left) {
            paint.setColor(progressBgColor)
            canvas.drawRect(trackRect, paint)
        } else if (trackRect.right < thumbX) {
            paint.setColor(progressColor)
            canvas.drawRect(trackRect, paint)
        } else {
            paint.setColor(progressColor)
            canvas.drawRect(
                trackRect.left,
                trackRect.top,
                thumbX,
                trackRect.bottom,
                paint,
            )
            paint.setColor(progressBgColor)
            canvas.drawRect(
                thumbX,
                trackRect.top,
                trackRect.right,
                trackRect.bottom,
                paint,
            )
        }

        for (index in 0 until indicatorCount) {
            val left = indicatorRect.left + indicatorWidth * index
            // A tick takes the progress colour once the thumb reaches its left edge, so ticks at
            // or before the selected one read as passed.
            paint.setColor(if (thumbX < left) progressBgColor else progressColor)
            canvas.drawRoundRect(
                indicatorRect.left + indicatorWidth * index,
                indicatorRect.top,
                indicatorRect.right + indicatorWidth * index,
                indicatorRect.bottom,
                cornerRadius, cornerRadius,
                paint,
            )
        }
        paint.setColor(progressColor)
        // The thumb is an outer progress-coloured circle with a smaller thumbColor circle drawn
        // over it, centred at half the measured height.
        canvas.drawCircle(thumbX, measuredHeight / 2f, outerRadius, paint)
        paint.setColor(thumbColor)
        canvas.drawCircle(thumbX, measuredHeight / 2f, innerRadius, paint)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            // Claiming the down event keeps MOVE and UP events coming to this view.
            MotionEvent.ACTION_DOWN -> return true
        }
        return super.onTouchEvent(event)
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        val action = event?.action
        // Snapping runs here on move and up only, before normal dispatch; a down event only starts
        // the gesture.
        if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            val firstX = indicatorRect.centerX()
            for (index in 0 until indicatorCount) {
                var indicatorX = firstX + index * indicatorWidth
                // indicatorWidth / 2 is integer division, so each tick owns the band from centre
                // minus half up to, but not including, centre plus half. With 100px ticks and a
                // first centre of 51, x = 230 lands in [201, 301) and snaps to tick 2 at 251.
                var thumbLeft: Float = indicatorX - indicatorWidth / 2
                var thumbRight: Float = indicatorX + indicatorWidth / 2
                if (thumbLeft <= event!!.x && event.x < thumbRight) {
                    thumbX = indicatorX
                    invalidate()
                    selectedIndex = index
                    break
                } else if (event.x < thumbLeft && index == 0) {
                    thumbX = indicatorX
                    invalidate()
                    selectedIndex = index
                    if (action == MotionEvent.ACTION_UP) break
                } else if (event.x > thumbRight && index == indicatorCount - 1) {
                    thumbX = indicatorX
                    invalidate()
                    selectedIndex = index
                    if (action == MotionEvent.ACTION_UP) break
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    fun getListener(): OnIndicatorChangeListener? = null

    fun setListener(listener: OnIndicatorChangeListener?) {
    }

    fun setProgressBgColor(@ColorRes color: Int) {
        // Takes a colour resource id, resolves it and then redraws.
        this.progressBgColor = ContextCompat.getColor(context, color)
        invalidate()
    }
}
