/*
 * An AppViewPager whose height follows one child instead of filling the space it is offered.
 * onMeasure first lets the pager measure normally, then re-measures the child at the currentItem
 * index. It then sets the height from measureHeight plus vertical padding, keeping the width from
 * the normal pass.
 */
package com.valvovia.canread.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View

class ClipViewPager : AppViewPager {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context) : super(context)

    /**
     * Picks a height from the spec. An EXACTLY spec wins outright; otherwise the view's measured
     * height is used, capped at the spec size under AT_MOST. For AT_MOST 500 and a child of 620 it
     * returns 500, and with no view it returns 0.
     */
    fun measureHeight(measureSpec: Int, mView: View?): Int {
        var heightSpec = measureSpec
        var result = 0
        val specMode = MeasureSpec.getMode(heightSpec)
        val specSize = MeasureSpec.getSize(heightSpec)
        if (specMode === MeasureSpec.EXACTLY) {
            result = specSize
        } else {
            if (mView != null) {
                result = mView.measuredHeight
            }
            if (specMode === MeasureSpec.AT_MOST) {
                result = result.coerceAtMost(specSize)
            }
        }
        heightSpec = result
        return heightSpec
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var view: View? = null
        view = getChildAt(currentItem)
        view?.let {
            it.measure(widthMeasureSpec, heightMeasureSpec)
        }

        // Only the height is replaced here; measuredWidth is the value from super.onMeasure.
        setMeasuredDimension(
            measuredWidth,
            measureHeight(heightMeasureSpec, view) + paddingBottom + paddingTop
        )
    }
}
