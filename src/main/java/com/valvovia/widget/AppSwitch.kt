/*
 * Animated on/off switch made of two child views: a track whose background is an AnimationDrawable
 * frame sequence, and a round thumb laid over it. A click runs toggle, which flips the state,
 * plays the track frames and moves the thumb's x through a ValueAnimator. The ready flag drops
 * further clicks until the animator reaches the end value for the new state. While switching is
 * set, onMeasure reports the last totalWidth and totalHeight; otherwise it places the thumb at its
 * rest side using gravity and margins.
 */
package com.valvovia.widget

import com.valvovia.yaread.R
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.blankj.utilcode.util.SizeUtils

class AppSwitch : FrameLayout, View.OnClickListener {
    /** 实心背景 **/
    private val track = View(context)
    private val trackWidth = SizeUtils.dp2px(52F)
    private val trackHeight = SizeUtils.dp2px(28F)

    /** 小圆 **/
    private val thumb = View(context)
    private val thumbSize = SizeUtils.dp2px(24F)
    private val thumbMargin = SizeUtils.dp2px(2F)
    private val thumbOffset = SizeUtils.dp2px(2F) // 小圆与边缘距离
    /**
     * With the dp values above, travel is 52 - 2*2 - 24 = 24dp, the distance between the start
     * rest position and the end rest position.
     */
    private var thumbTravel = trackWidth - thumbMargin * 2 - thumbSize  // 小圆移动距离 (track.width - margins - thumb.width)

    private var switchOpen = false // 当前状态是否处于开启状态 默认需要展示关闭状态、所以设置为false
    /**
     * Setting this only swaps the track background and invalidates; it plays no animation, and the
     * thumb moves to the matching side only on the next measure pass.
     */
    var open: Boolean
        get() = switchOpen
        set(isOpen) {
            switchOpen = isOpen
            if (isOpen) {
                track.setBackgroundResource(R.drawable.switch_open_to_close)
            } else {
                track.setBackgroundResource(R.drawable.switch_close_to_open)
            }
            invalidate()
        }
    private var switching = false // 是否正在切换
    private var ready = true // 防止重复触发

    /**
     * Half of the exact width left over after the track and padding; it is computed in onMeasure
     * and shifts both the thumb's rest margins and its animated x.
     */
    private var horizontalOffset = 0
    var totalWidth = 0
    var totalHeight = 0

    var callback: SwitchCallback?
        get() = null
        set(value) {}

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        track.layoutParams = LayoutParams(
            trackWidth,
            trackHeight,
            Gravity.CENTER_HORIZONTAL
        )
        this.addView(track)

        thumb.setBackgroundResource(R.drawable.switch_circle)

        val thumbLp = LayoutParams(thumbSize, thumbSize)
        thumbLp.topMargin = thumbOffset
        thumb.layoutParams = thumbLp
        this.addView(thumb)

        val thumbTextLp = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        thumbTextLp.gravity = 1
        thumbTextLp.topMargin = trackHeight
        this.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v is AppSwitch) {
            toggle()
        }
    }

    /**
     * Example from closed: the track gets the close-to-open frames, the animator runs from 0 to 1,
     * and switchOpen becomes true, so the update listener finishes at value 1.
     */
    fun toggle() {
        if (!ready) {
            return
        }
        ready = false
        switching = true

        // 加载动画资源 属性动画
        val anim = if (open) {
            track.setBackgroundResource(R.drawable.switch_open_to_close)
            ValueAnimator.ofFloat(1F, 0F)
        } else {
            track.setBackgroundResource(R.drawable.switch_close_to_open)
            ValueAnimator.ofFloat(0F, 1F)
        }
        switchOpen = !switchOpen // 此行代码应在anim确定逻辑之后，否则会影响其中方法的正确性

        // Both switch drawables must be animation-list resources, or this cast throws
        // ClassCastException.
        val animationDrawable = track.background as AnimationDrawable
        animationDrawable.setEnterFadeDuration(0) // 不需要进入动画
        animationDrawable.setExitFadeDuration(200)
        animationDrawable.start()

        anim.addUpdateListener(updateListener)
        anim.start()
    }
    /** 根据动画更新小圆坐标 **/
    private val updateListener = ValueAnimator.AnimatorUpdateListener { animation ->
        val value = animation.animatedValue as Float

        // 更新小圆越过的坐标
        thumb.x = (paddingStart + horizontalOffset + thumbMargin) + thumbTravel * value
        // The end test depends on switchOpen already holding the new state. Setting x above works
        // through translation, so translationX is cleared and requestLayout lets onMeasure move
        // the thumb back to its gravity-based rest position.
        if (value == 1F && open || value == 0F && !open) {
            ready = true // for animation end to trigger switching click
            switching = false
            thumb.translationX = 0F
            requestLayout()
        }
    }

    // 非切换状态下重新计算大小和位置
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Skipped during animation so a layout pass cannot jump the thumb to its rest side
        // mid-slide.
        if (!switching) {
            // 重新计算测量值
            // 控件宽度+内部左右边距
            totalWidth = trackWidth + paddingStart + paddingEnd
            // 只有在非AT_MOST且非UNSPECIFIED的测量模式下才计算留白
            val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
            // 给予track剪切留白的地方 + /2使其左右留白
            horizontalOffset = if (widthMode != View.MeasureSpec.AT_MOST && widthMode != View.MeasureSpec.UNSPECIFIED) {
                (View.MeasureSpec.getSize(widthMeasureSpec) - paddingStart - paddingEnd - trackWidth) / 2
            } else 0
            // Example: exact width 100dp with no padding gives an offset of (100-52)/2 = 24dp, so
            // totalWidth becomes 52 + 48 = 100dp and matches the spec.
            totalWidth += horizontalOffset * 2

            // 设置thumb的位置
            val params = thumb.layoutParams as LayoutParams
            // FrameLayout reads only the margin on the gravity side, so the opposite margin left
            // from an earlier pass does not affect placement.
            if (open) {
                params.gravity = Gravity.END
                params.marginEnd = horizontalOffset + thumbMargin
            } else {
                params.gravity = Gravity.START
                params.marginStart = horizontalOffset + thumbMargin
            }

            // 设置track的位置
            var measuredHeight = MeasureSpec.getSize(heightMeasureSpec)
            // Example: a height of 40dp gives trackMargin (40-28)/2 = 6dp and a thumb top margin
            // of 2 + 6 = 8dp, which centres both. A smaller size, or 0 from an unspecified spec,
            // falls back to the track height.
            if (measuredHeight > trackHeight) {
                val trackMargin = (measuredHeight - trackHeight) / 2
                (track.layoutParams as LayoutParams).topMargin = trackMargin
                track.requestLayout() // 请求重新布局
                params.topMargin = thumbOffset + trackMargin
            } else {
                measuredHeight = trackHeight
            }
            totalHeight = measuredHeight
            thumb.layoutParams = params
        }
        // The width is the track width plus horizontal padding, plus the offset on both sides in exact mode.
        setMeasuredDimension(totalWidth, totalHeight)
    }

    fun setSwitchCallback(c: SwitchCallback) {}

    interface SwitchCallback
}
