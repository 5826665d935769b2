/*
 * A scroll view whose first child can be dragged beyond the scroll edge with damping and slides
 * back on release, reporting the offset to a callback. originalBounds holds the state: empty means
 * no pull, otherwise it holds the child's layout box from before the pull. Moves at the edge shift
 * the child by 35% of the finger delta. Up or cancel reports the final offset, lays the child out
 * again at the saved box and animates over the jump.
 */
package com.valvovia.canread.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.core.widget.NestedScrollView

class DrawScrollview : NestedScrollView {

    var inner: View? = null
    private var lastY = 0
    private val originalBounds = Rect()
    /**
     * False on the first move of a gesture, so the delta against the previous gesture's lastY is
     * discarded and only lastY is recorded.
     */
    private var isPulling = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (childCount > 0) {
            inner = getChildAt(0)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        Log.e("scroll", "onSizeChanged h=$h  oldH=$oldh")
        // Clearing the saved box makes the next pull record the child's position under the new
        // size.
        originalBounds.setEmpty()

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (inner != null) {
            handlePull(ev)
        }
        return super.onTouchEvent(ev)
    }

    /**
     * 是否在拉动
     */
    fun isPulled(): Boolean {

        return !(originalBounds.isEmpty)
    }

    companion object {

        /**
         * Damping: a 100-pixel finger move shifts the child 35 pixels.
         */
        private const val MOVE_FACTOR = 0.35f
    }


    var callback: ScrollCallback? = null

    fun setICallback(callback: ScrollCallback?) {
        this.callback = callback
    }

    interface ScrollCallback {
        fun onPullMoved(desY: Int)
        fun onPullReleased(desY: Int)
    }

    private fun handlePull(ev: MotionEvent) {

        when (ev.action) {
            MotionEvent.ACTION_MOVE -> {
                val y = ev.y

                // Positive when the finger moves up: lastY 500 and y 460 give delY 40 and move 14,
                // so top and bottom both shift up by 14. Downward drags give no positive move and
                // leave the child in place.
                val delY = (lastY - y).toInt()
                var needPull = 0
                if (isPulling) {
                    needPull = delY
                }
                lastY = y.toInt()

                if (isAtScrollEdge()) {
                    if (originalBounds.isEmpty) {
                        // remember the original position
                        originalBounds[inner!!.left, inner!!.top, inner!!.right] =
                            inner!!.bottom
                    }
                    val move = (needPull * MOVE_FACTOR).toInt()
                    if (move > 0) {
                        val l = inner!!.left
                        val t = inner!!.top - move
                        val r = inner!!.right
                        val b = inner!!.bottom - move
                        inner!!.layout(l, t, r, b)
                        // The offset is negative for an upward shift, for example -14 after the
                        // step above.
                        callback?.onPullMoved(inner!!.top - originalBounds.top)

                    }

                }
                isPulling = true
                return

            }

            //手松开
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // The offset is reported before restoring, so the callback sees the final drag
                // distance.
                if (isPulled()) {
                    callback?.onPullReleased(inner!!.top - originalBounds.top)
                    restoreInnerPosition()

                }
                isPulling = false
            }

        }
    }

    /**
     * 是否是滚动边缘
     */

    private fun isAtScrollEdge(): Boolean {

        // At the top when scrollY is 0, and at the bottom when it equals the child's height minus
        // the view's height.
        val d = inner!!.measuredHeight - height

        return scrollY == 0 || scrollY == d

    }


    private fun restoreInnerPosition() {


        // The child is laid out back at once, and a 200 ms translate runs from the old offset to
        // zero so it appears to slide back. The bounds are then cleared to end the pull.
        val translateAnimation =
            TranslateAnimation(
                0f,
                0f,
                (inner!!.top - originalBounds.top).toFloat(),
                0f
            )
        translateAnimation.duration = 200L
        translateAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                inner!!.clearAnimation()
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        inner!!.startAnimation(translateAnimation)
        inner!!.layout(
            originalBounds.left,
            originalBounds.top,
            originalBounds.right,
            originalBounds.bottom
        )
        originalBounds.setEmpty()

    }

}
