/*
 * A ViewPager that can swallow every touch while dealingAction is set. It also turns an
 * IllegalArgumentException from the base touch handling into a printed stack trace and an
 * unhandled event, instead of a crash.
 */
package com.valvovia.canread.detail

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

open class AppViewPager : ViewPager {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context) : super(context)

    /**
     * While true, dispatchTouchEvent reports each event as consumed without passing it on, so
     * neither the pager nor its pages react.
     */
    var dealingAction = false

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (dealingAction) return true
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // On the exception this returns false, so the pager does not take the gesture and its
        // children can still receive it.
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            false
        }

    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return try {
            super.onTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            false
        }

    }
}
