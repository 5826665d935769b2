/*
 * Holds a full-size `ViewPager2` and a `ReaderAdapter` that is created lazily from the hosting
 * activity's book source. The adapter, a `StackPageTransformer` and the activity callback are
 * attached to the pager on the first window attach only. Balance and payment mode are stored in
 * static fields of `BaseReaderAdapter`, and a full rebind follows each change. Size changes are
 * passed on to `PageLayout` and to the activity callback.
 */
package com.valvovia.readbook.ui

import app.reader.adapter.BaseReaderAdapter
import app.reader.adapter.ReaderAdapter
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager2.widget.ViewPager2
import com.valvovia.plugin.pay.PaymentReaderMode
import com.valvovia.readbook.PageLayout
import textlayout.TextPage
import com.valvovia.canread.util.ActivityFinder

class SlideCoverReaderView : FrameLayout {

    /**
     * Only the `AttributeSet` constructor creates the pager; with the one-argument constructor it
     * stays null, and every `?.` call on it does nothing.
     */
    var viewpager: ViewPager2? = null
    private var attached = false
    private val readViewCallBack by lazy(LazyThreadSafetyMode.NONE) { findActivityCallback(this) }
    /**
     * Built on first use; `createAdapter` needs the hosting activity to implement
     * `ReaderViewCallBack`.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) { createAdapter(this) }

    constructor(context: Context) : super(context)

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        // Turning off change animations on the pager's inner `RecyclerView` makes item-change
        // notifications rebind pages without a cross-fade.
        viewpager = ViewPager2(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        ((viewpager?.getChildAt(0) as RecyclerView).itemAnimator as SimpleItemAnimator)
            .supportsChangeAnimations = false
        addView(viewpager)
    }

    private fun createAdapter(view: SlideCoverReaderView): ReaderAdapter {
        val callBack = view.readViewCallBack!!
        return ReaderAdapter(callBack.readBookSourceProvider())
    }

    fun notifyDataChanged() {
        adapter.notifyDataSetChanged()
    }

    fun updateCoins(coins: Int, bonus: Int) {
        Log.d("ReadViewScroll", "更新余额:$coins | $bonus")
        // Writes to static fields of `BaseReaderAdapter`, which every instance shares, then
        // rebinds all pages so they read the new values.
        BaseReaderAdapter.lastIndex = coins
        BaseReaderAdapter.lastPosition = bonus
        adapter.notifyDataSetChanged()
    }

    fun submitData(data: List<TextPage>, commitCallback: ((List<TextPage>) -> Unit)? = null) {
        // The `ListAdapter` calls back once the diff is committed, and `deliverCurrentList` then
        // passes on the adapter's current list.
        adapter.submitList(data) {
            deliverCurrentList(commitCallback, this)
        }
    }

    private fun deliverCurrentList(
        commitCallback: ((List<TextPage>) -> Unit)?,
        view: SlideCoverReaderView
    ) {
        commitCallback?.invoke(view.adapter.currentList)
    }

    fun applyPaymentMode(paymentReaderMode: PaymentReaderMode) {
        BaseReaderAdapter.readerMode = paymentReaderMode
        adapter.notifyDataSetChanged()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The `attached` flag means a detach and reattach keeps the existing adapter, transformer
        // and callback instead of setting them again.
        if (!attached) {
            viewpager?.adapter = adapter
            viewpager?.setPageTransformer(StackPageTransformer())
            adapter.callBack = readViewCallBack
            attached = true
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // `PageLayout` receives the new size before the activity is notified.
        PageLayout.setViewSize(w, h)
        readViewCallBack?.readerViewSizeChanged(w, h, oldw, oldh)
    }

    private fun findActivityCallback(view: SlideCoverReaderView): ReaderViewCallBack? {
        val activity = ActivityFinder.findActivity(view)
        if (activity is ReaderViewCallBack) {
            return activity
        }
        return null
    }
}
