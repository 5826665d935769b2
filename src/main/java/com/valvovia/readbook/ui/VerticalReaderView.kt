/*
 * A vertical RecyclerView that shows laid-out pages. It reports the page at the top to the reader
 * source whenever the list scrolls or new data is committed. The host activity, found from this
 * view, must implement ReaderViewCallBack: it supplies the adapter's source and receives scroll
 * and size events. Payment mode and balance are written to static fields of BaseReaderAdapter, so
 * every adapter reading them sees the change, and then all rows are rebound.
 */
package com.valvovia.readbook.ui

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.reader.adapter.BaseReaderAdapter
import app.reader.adapter.ReaderAdapter
import com.valvovia.plugin.pay.PaymentReaderMode
import com.valvovia.readbook.PageLayout
import textlayout.TextPage
import com.valvovia.canread.util.ActivityFinder

/**
 * The scrolling page list of VerticalReadView. The page at the top of the list is the reading
 * position; it is reported to the ReadBookSource as the list scrolls.
 */
class VerticalReaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    /**
     * Resolved once, on first use. It is null when the activity does not implement
     * ReaderViewCallBack, and then the scroll and size callbacks are skipped.
     */
    private val readViewCallBack by lazy(LazyThreadSafetyMode.NONE) {
        ActivityFinder.findActivity(this) as? ReaderViewCallBack
    }
    private val readerAdapter by lazy(LazyThreadSafetyMode.NONE) {
        // Throws when readViewCallBack is null, so readerAdapter may only be touched when the host
        // implements the callback.
        ReaderAdapter(readViewCallBack!!.readBookSourceProvider()).also { it.callBack = readViewCallBack }
    }
    /**
     * While false, the layout manager refuses vertical scrolling.
     */
    private var canScroll = true
    private var lastReported: TextPage? = null

    init {
        layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically() = canScroll && super.canScrollVertically()
        }
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                readViewCallBack?.onContentScroll()
                // Runs on every scroll step; reportTopPage drops repeats of the same page.
                reportTopPage()
            }
        })
    }

    /** The pages now in the list. */
    val originData: List<TextPage>
        get() = (adapter as? BaseReaderAdapter)?.currentList ?: emptyList()

    fun setCanScroll(enable: Boolean) {
        canScroll = enable
    }

    fun submitData(data: List<TextPage>, commitCallback: (() -> Unit)? = null) {
        // Cleared so that the top page of the new list is reported even if it is the same object
        // as before.
        lastReported = null
        // The adapter is attached here on the first submit if onAttachedToWindow has not already
        // done it.
        if (adapter == null) adapter = readerAdapter
        // The top page is reported only after the diff is committed, when positions match the new
        // list.
        readerAdapter.submitList(data) {
            commitCallback?.invoke()
            reportTopPage()
        }
    }

    fun updatePayment(paymentReaderMode: PaymentReaderMode) {
        // Kept in a static field, so every bound item sees the mode; notifyDataSetChanged then
        // rebinds all rows.
        BaseReaderAdapter.readerMode = paymentReaderMode
        adapter?.notifyDataSetChanged()
    }

    fun updateBalance(coins: Int, bonus: Int) {
        // Coins go into lastIndex and bonus into lastPosition.
        BaseReaderAdapter.lastIndex = coins
        BaseReaderAdapter.lastPosition = bonus
        adapter?.notifyDataSetChanged()
    }

    private fun reportTopPage() {
        // On an empty list this gives NO_POSITION (-1); getOrNull then yields null and nothing is
        // reported.
        val position = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        val page = originData.getOrNull(position) ?: return
        // Identity check: only a different page object counts as a change, so scrolling inside one
        // page reports it once.
        if (page === lastReported) return
        lastReported = page
        readViewCallBack?.readBookSourceProvider()?.onPageScrolled(page)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Requires readViewCallBack, because creating readerAdapter dereferences it.
        if (adapter == null && readViewCallBack != null) adapter = readerAdapter
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // PageLayout gets the new size before the activity's callback runs.
        PageLayout.setViewSize(w, h)
        readViewCallBack?.readerViewSizeChanged(w, h, oldw, oldh)
    }
}
