/*
 * Reports each RecyclerView item position once when more than half of the item's height becomes
 * visible, passing the adapter position to onExposure. The init block registers three hooks: a
 * lifecycle observer, a one-shot global layout listener and a scroll listener. All three lead to
 * checkVisibleItems, which tests every attached child and passes the qualifying ones to tryExpose.
 * exposedPositions is the shared record that stops repeat reports, and canTrack is the shared
 * gate. onResume clears the record and checks again, onStop closes the gate, and onDestroy drops
 * the view and lifecycle references.
 */
package com.valvovia.canread.views

import android.graphics.Rect
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import kotlin.math.abs

class RecyclerExposureTracker (
    private var recyclerView: RecyclerView?,
    private var lifecycle: Lifecycle?,
    private val onExposure: ((Int) -> Unit)?
) : DefaultLifecycleObserver {

    private var scrollState = 0
    /**
     * Starts false, so the first layout pass exposes nothing until a scroll or onResume sets it.
     * Adding the observer to a lifecycle that is already resumed delivers onResume right away.
     */
    private var canTrack = false
    private val exposedPositions = mutableListOf<Int>()
    private var lastExposedPosition = -1
    /**
     * Reused for every child, because getLocalVisibleRect overwrites it on each call.
     */
    private val visibleRect = Rect()

    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    init {
        // With a null recyclerView nothing is registered, and the instance never reports anything.
        if (recyclerView != null) {
            lifecycle?.addObserver(this)
            layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    recyclerView?.let {
                        if (it.childCount == 0) {
                            // The listener removes itself after the first layout in either branch,
                            // so later exposures come only from scrolls and onResume.
                            recyclerView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                            return
                        }
                        checkVisibleItems()
                        recyclerView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    }
                }
            }
            recyclerView?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
            recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    scrollState = newState
                    canTrack = true
                    checkVisibleItems()
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // 惯性滑动过快时跳过曝光检查
                    if (scrollState == RecyclerView.SCROLL_STATE_SETTLING && abs(dy) > 50) {
                        // While settling, a frame that moves 51 px or more vertically is skipped,
                        // and dx is ignored. The state change to idle runs checkVisibleItems
                        // again.
                        return
                    }
                    canTrack = true
                    checkVisibleItems()
                }
            })
        }
    }

    private fun checkVisibleItems() {
        val rv = recyclerView ?: return
        val childCount: Int = rv.childCount
        if (childCount == 0) {
            return
        }
        for (i in 0 until childCount) {
            val child = rv.getChildAt(i) ?: continue
            child.getLocalVisibleRect(visibleRect)
            // A 200 px tall child needs a visible height of at least 101 px to count, because the
            // test is strictly more than half.
            if (visibleRect.height() > child.height / 2 && visibleRect.top < rv.bottom) {
                tryExpose(child)
            }
        }
    }

    private fun tryExpose(childView: View): Boolean {
        val rv = recyclerView ?: return false
        val position = rv.getChildAdapterPosition(childView)
        // position >= 0 drops children without an adapter position, and contains scans the list
        // linearly.
        if (position >= 0 && !exposedPositions.contains(position) && canTrack) {
            exposedPositions.add(position)
            lastExposedPosition = position
            onExposure?.invoke(position)
            Log.d("RvTrackersExpUtils",
                "checkExposure: ----埋点成功"
            )
            return true
        }
        return false
    }

    private fun detach() {
        // The scroll listener stays attached, but with recyclerView null every later check returns
        // at once.
        recyclerView?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        recyclerView = null
        layoutListener = null
        lifecycle = null
    }

    override fun onDestroy(owner: LifecycleOwner) {
        Log.d("RvTrackersExpUtils", "onDestroy: ----")
        lifecycle?.removeObserver(this)
        detach()
    }

    override fun onResume(owner: LifecycleOwner) {
        canTrack = true
        // Clearing the record lets every item that is still visible be reported again after each
        // resume.
        exposedPositions.clear()
        checkVisibleItems()
    }

    override fun onStop(owner: LifecycleOwner) {
        canTrack = false
    }
}
