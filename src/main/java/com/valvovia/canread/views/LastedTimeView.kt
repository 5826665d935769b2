/*
 * Counts down a number of seconds on the main-thread Handler and draws it as four rounded boxes
 * for days, hours, minutes and seconds, with a string resource and colons between them.
 * startCountdown stores the seconds and calls start, which posts tickRunnable once a second; each
 * tick calls updateDisplay to reformat the four texts. Each reformat then triggers onMeasure to
 * size the boxes from the text widths and onDraw to paint them. stop keeps the wall-clock moment
 * in currentTime, and the next start subtracts the whole seconds that have passed since then.
 * Window attach and detach, and lifecycle events once registered, drive start and stop.
 */
package com.valvovia.canread.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.valvovia.yaread.R.styleable
import com.valvovia.yaread.R
import com.welbefen.util.ext.DpUtils
import java.util.Locale

class LastedTimeView : View, LifecycleEventObserver {
    /**
     * Receives the wall-clock milliseconds at which stop ran and the seconds still left at that
     * moment.
     */
    private var tickCallback: ((Long, Long) -> Unit)? = null
    private var onFinish: (() -> Unit)? = null

    /**
     * Zero while running or before the first stop; otherwise the System.currentTimeMillis value
     * kept by stop, used by start to catch up on elapsed time.
     */
    var currentTime = 0L
    /**
     * Seconds left in the countdown; tickRunnable shows it and then decrements it, and start may
     * reduce it by the paused time.
     */
    private var mTime = 0L

    private var timeBgColor: Int = Color.WHITE
    private lateinit var mPaint: Paint
    private lateinit var textPaint: Paint
    private lateinit var rectD: RectF
    private lateinit var rectH: RectF
    private lateinit var rectM: RectF
    private lateinit var rectS: RectF
    private var mHourColor = 0xFFE74D00.toInt()
    private var mDayColor = 0xFFE74D00.toInt()
    var colonColor = Color.WHITE
        set(value) {
            field = value
            colonPaint.color = value
            requestLayout()
            invalidate()
        }

    /**
     * Corner radius of the box backgrounds.
     */
    private var timeBg = DpUtils.dp2px(3).toFloat()
    private var textPadding: Int = DpUtils.dp2px(6)
    private var leftPadding: Float = 0f
    private var topPadding: Float = 0f
    /**
     * Extra box height added on top of the digit height; half of it is used as the gap between the
     * text baseline and the box bottom.
     */
    private var verticalPadding = DpUtils.dp2px(8)
    private var mTextHeight = 0
    private var dayText = "00"
    private var hourText = "00"
    private var minuteText = "00"
    private var secondText = "00"
    private var hourGap = DpUtils.dp2px(8)
    private var colonWidth = 0

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(attrs)
    }

    /**
     * Either callback may be null; passing nothing clears both.
     */
    fun setCallbacks(function: ((Long, Long) -> Unit)? = null, finishMethod: (() -> Unit)? = null) {
        this.tickCallback = function
        this.onFinish = finishMethod
    }

    private fun init(attrs: AttributeSet?) {
        getCustomAttrs(attrs)
        initPaints()
    }

    /**
     * Also called with 0 by tickRunnable, so the stop below ends the chain before onFinish runs.
     */
    fun updateDisplay(time: Long) {
        if (time == 0L) {
            stop()
        }
        // For example, 90061 gives 1 day, then 3661 s left gives 1 hour, 61 s gives 1 minute and 1
        // second, so every text shows "01".
        dayText = String.format(Locale.US, "%02d", time / (24 * 3600))
        hourText = String.format(Locale.US, "%02d", time % (24 * 3600) / 3600)
        minuteText = String.format(Locale.US, "%02d", time % 3600 / 60)
        secondText = String.format(Locale.US, "%02d", time % 60)

        requestLayout()
        invalidate()
    }

    private val tickRunnable: Runnable = Runnable {
        // Shows the current second and then decrements. The chain ends on the tick that shows
        // zero, which triggers onFinish instead of posting again.
        updateDisplay(mTime)
        if (mTime <= 0L) {
            onFinish?.invoke()
            handler.removeCallbacks(tickRunnable)
            return@Runnable
        }
        // The decrement comes after the display, so a start value of N shows N, N-1, …, 0 across
        // N+1 ticks.
        mTime--
        handler.postDelayed(tickRunnable, 1000)
    }

    @SuppressLint("ResourceAsColor")
    private fun getCustomAttrs(attrs: AttributeSet?) {
        // The indices passed to the getters below follow the styleable array order, and each
        // getter falls back to the field's current default.
        val typedArray =
            context.obtainStyledAttributes(attrs, styleable.UpdateTimeView)

        mHourColor = typedArray.getColor(6, mHourColor)
        mDayColor = typedArray.getColor(0, mDayColor)
        timeBgColor = typedArray.getColor(5, timeBgColor)
        verticalPadding = typedArray.getDimension(
            4,
            verticalPadding.toFloat()
        ).toInt()
        textPadding = typedArray.getDimension(
            3,
            textPadding.toFloat()
        ).toInt()
        hourGap = typedArray.getDimension(1, hourGap.toFloat())
            .toInt()
        timeBg =
            typedArray.getDimension(2, timeBg)
        textSize =
            typedArray.getDimension(7, textSize)

        typedArray.recycle()
    }

    private var textSize = 40f

    @SuppressLint("ResourceAsColor")
    private fun initPaints() {
        mPaint = Paint().apply {
            color = timeBgColor
            isAntiAlias = true
        }

        textPaint = Paint().apply {
            color = mHourColor
            textSize = this@LastedTimeView.textSize
            textAlign = Paint.Align.LEFT
            isAntiAlias = true
            typeface = Typeface.DEFAULT_BOLD
        }
        colonPaint = Paint().apply {
            color = colonColor
            textSize = this@LastedTimeView.textSize
            textAlign = Paint.Align.LEFT
            isAntiAlias = true
            typeface = Typeface.DEFAULT_BOLD
        }
        // The digit "1" sets the text height used by every box, so the box height does not vary
        // with the digits shown.
        val textBoundRect = Rect()
        textPaint.getTextBounds("1", 0, 1, textBoundRect)
        mTextHeight = textBoundRect.height()

        val cBoundRect = Rect()
        textPaint.getTextBounds(":", 0, 1, cBoundRect)
        colonWidth = cBoundRect.width()

        rectD = RectF()
        rectH = RectF()
        rectM = RectF()
        rectS = RectF()
    }

    /**
     * Bound to the main looper, so ticks and redraws run on the UI thread whatever thread calls
     * start.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    fun startCountdown(time: Long) {
        mTime = time
        // Clears any paused timestamp so start does not subtract stale elapsed time from the new
        // value.
        currentTime = 0
        updateDisplay(time)
        start()
    }

    private var running = false

    fun start() {
        if (currentTime != 0L) {
            // Example: stopped with 100 s left and started again 30.5 s later gives (30500)/1000 =
            // 30, so mTime becomes 70; fractions of a second are dropped.
            val remaining = mTime
            mTime -= (System.currentTimeMillis() - currentTime) / 1000
            Log.d("UpdateTimeView", "startDelay: mTime:$mTime")
            currentTime = 0
            // Only when the time ran out during the pause does this clamp to 0 and fire onFinish.
            // A countdown that had already hit 0 goes negative here and returns silently below.
            if (remaining > 0 && mTime <= 0) {
                mTime = 0
                updateDisplay(0)
                onFinish?.invoke()
            }
        }

        if (mTime <= 0 || running) return
        // The running check above keeps only one runnable chain posted.
        stop()
        running = true
        handler.post(tickRunnable)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stop()
    }

    /**
     * Does nothing when not running, so repeated detach or lifecycle stops do not overwrite
     * currentTime or fire tickCallback twice.
     */
    private fun stop() {
        if (!running) return
        currentTime = System.currentTimeMillis()
        handler.removeCallbacks(tickRunnable)
        // Runs before running is cleared, with mTime being the value the next tick would have
        // shown.
        tickCallback?.invoke(currentTime, mTime)
        running = false
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 绘制背景
        canvas.drawRoundRect(rectD, timeBg, timeBg, mPaint)
        canvas.drawRoundRect(rectH, timeBg, timeBg, mPaint)
        canvas.drawRoundRect(rectM, timeBg, timeBg, mPaint)
        canvas.drawRoundRect(rectS, timeBg, timeBg, mPaint)
        // 绘制天数
        canvas.drawText(dayText, leftPadding + (textPadding / 2), rectD.bottom - (verticalPadding / 2), textPaint)
        // The day label after the days box takes mDayColor, and the paint is reset to mHourColor
        // before the remaining digits.
        textPaint.color = mDayColor
        canvas.drawText(context.getString(R.string.ea), rectD.right + hourGap / 2 - colonWidth + 2f, rectD.bottom - (verticalPadding / 2), textPaint)

        textPaint.color = mHourColor
        canvas.drawText(hourText, rectH.left + (textPadding / 2), rectH.bottom - (verticalPadding / 2), textPaint)
        canvas.drawText(":", rectH.right + hourGap / 2 - colonWidth + 2f, rectH.bottom - (verticalPadding / 2), colonPaint)
        canvas.drawText(minuteText, rectM.left + (textPadding / 2), rectM.bottom - (verticalPadding / 2), textPaint)
        canvas.drawText(":", rectM.right + hourGap / 2 - colonWidth + 2f, rectH.bottom - (verticalPadding / 2), colonPaint)
        canvas.drawText(secondText, rectS.left + (textPadding / 2), rectS.bottom - (verticalPadding / 2), textPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 设置水平 Padding
        leftPadding = paddingLeft.toFloat()

        //设置垂直 Padding
        topPadding = paddingTop + ((layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0).toFloat() // 设置边距

        // 计算背景矩形
        rectD.apply {
            // Each box is as wide as its text plus textPadding; its text is drawn textPadding/2 in
            // from its left edge.
            left = leftPadding
            right = leftPadding + textPaint.measureText(dayText) + textPadding
            top = topPadding
            bottom = topPadding + mTextHeight + verticalPadding
        }

        rectH.apply {
            // Unlike the later boxes, the hours box starts hourGap plus textPadding after the days
            // box, leaving more room for the day label.
            left = rectD.right + hourGap + textPadding
            right = rectD.right + hourGap * 2 + textPaint.measureText(hourText) + textPadding
            top = topPadding
            bottom = topPadding + mTextHeight + verticalPadding
        }

        rectM.apply {
            left = rectH.right + hourGap
            right = rectH.right + hourGap + textPaint.measureText(minuteText) + textPadding
            top = topPadding
            bottom = topPadding + mTextHeight + verticalPadding
        }

        rectS.apply {
            left = rectM.right + hourGap
            right =
                rectM.right + hourGap + textPaint.measureText(secondText) + textPadding
            top = topPadding
            bottom = topPadding + mTextHeight + verticalPadding
        }
        // The width ends at the seconds box. The top margin is added to the height even though
        // topPadding already includes it.
        setMeasuredDimension(
            rectS.right.toInt(),
            rectS.bottom.toInt() + ((layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
        )
    }

    /**
     * Only an event whose target state is RESUMED, that is ON_RESUME, starts the countdown.
     * ON_PAUSE (target STARTED) or any other event stops it.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event.targetState == Lifecycle.State.RESUMED) {
            start()
        } else {
            stop()
        }
    }

    /**
     * Passing null leaves the view driven only by window attach and detach.
     */
    fun setLifecycleRegistry(lifecycleRegistry: Lifecycle?) {
        lifecycleRegistry?.addObserver(this)
    }

    private lateinit var colonPaint: Paint

    /**
     * The new color is read by onDraw on the next frame.
     */
    fun setTimeBgColor(color: Int) {
        timeBgColor = color
        mPaint.color = timeBgColor

        requestLayout()
        invalidate()
    }

    companion object
}
