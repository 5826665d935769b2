/*
 * Shows chapter pages as a vertical list (`binding.readContentView`) inside
 * `binding.refreshLayout`. Pulling down asks the book source for the previous chapter and pulling
 * up asks for the next one. `submitPageData` closes any pending refresh or load-more indicator,
 * then enables each direction according to its flags. The footer is swapped between two kinds:
 * `refreshLayout()` installs a `RefreshFooterLayout` whose action runs the scroll-end callback,
 * while `loadNextPage` and `resetPaging` put back a plain `RefreshFooter`. `onLoadMore` behaves
 * differently depending on which footer is installed.
 */
package com.valvovia.readbook.ui

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.valvovia.canread.databinding.LayoutVerticalReadViewBinding
import com.valvovia.plugin.pay.PaymentReaderMode
import com.valvovia.widget.refresh.RefreshFooter
import logger.SwLogger
import textlayout.TextPage
import com.valvovia.canread.util.ActivityFinder
import com.scwang.smart.refresh.layout.api.RefreshLayout

class VerticalReadView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), ReaderContentContract, OnRefreshLoadMoreListener {

    private val binding = LayoutVerticalReadViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val readViewCallBack by lazy(LazyThreadSafetyMode.NONE) { findActivityCallback(this) }
    private var scrollCallback: (() -> Unit)? = null

    /**
     * Re-enables content scrolling, over-scroll dragging and load-more; `hideLoading` reverses all
     * three settings.
     */
    override fun clearContent() {
        contentView.setCanScroll(true)
        binding.refreshLayout.setEnablePureScrollMode(false).setEnableOverScrollDrag(true).setEnableLoadMore(true)
    }

    override fun setOnScrollEnd(function: () -> Unit) {
        scrollCallback = function
    }

    override fun showLoading() {
        // `index` counts every item, and each item of type 2 causes a scroll to its index, so the
        // list ends on the last such item.
        var index = 0
        contentView.originData.forEach { item ->
            if (item.type == 2) {
                val m = contentView.layoutManager as LinearLayoutManager
                m.scrollToPositionWithOffset(index, 0)
            }
            index++
        }
    }

    override fun hideLoading() {
        contentView.setCanScroll(false)
        binding.refreshLayout.setEnablePureScrollMode(true).setEnableOverScrollDrag(false).setEnableLoadMore(false)
    }

    override fun setPaymentMode(paymentReaderMode: PaymentReaderMode) {
        binding.readContentView.updatePayment(paymentReaderMode)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        SwLogger.info(TAG, "手动加载下一章")
        // While a `RefreshFooterLayout` is installed, a pull-up only logs; the next chapter is
        // requested only under the plain footer.
        if (refreshLayout.refreshFooter is RefreshFooterLayout) {
            Log.d(TAG, "onLoadMore: todo...")
        } else {
            val source = readViewCallBack?.readBookSourceProvider()
            source?.preloadNextChapter(true)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        SwLogger.info(TAG, "手动加载上一章")
        val source = readViewCallBack?.readBookSourceProvider()
        source?.preloadPrevChapter(true)
    }

    override fun refreshLayout() {
        // The new footer's action runs the function stored by `setOnScrollEnd`;
        // `showRecommendContent` also installs this footer.
        binding.refreshLayout.setRefreshFooter(RefreshFooterLayout(context) {
            scrollCallback?.invoke()
        })
    }

    override fun loadNextPage() {
        // Closes the load-more indicator before the plain footer replaces the current one.
        binding.refreshLayout.finishLoadMore()
        binding.refreshLayout.setRefreshFooter(RefreshFooter(context))
    }

    override fun resetPaging() {
        binding.refreshLayout.finishLoadMore().setRefreshFooter(RefreshFooter(context))
    }

    /**
     * Only disables load-more; the list position is not changed.
     */
    override fun scrollToTop() {
        binding.refreshLayout.setEnableLoadMore(false)
    }

    override val contentView: VerticalReaderView get() = binding.readContentView

    override fun showRecommendContent(data: List<TextPage>, scrollFunction: (() -> Unit)?) {
        val b = binding
        b.refreshLayout.finishRefresh()
        refreshLayout()
        // After the data is committed, this closes load-more, runs `scrollFunction`, and turns
        // load-more back on 500 ms later.
        binding.readContentView.submitData(data) {
            b.refreshLayout.finishLoadMore()
            scrollFunction?.invoke()
            postDelayed({
                b.refreshLayout.setEnableLoadMore(true)
            }, 500)
        }
    }

    override fun submitPageData(
        data: List<TextPage>,
        enableLoadPre: Boolean,
        enableLoadMore: Boolean,
        jumpPosition: Int,
        resetPage: Boolean,
        commitCallback: ((Int) -> Unit)?
    ) {
        // Both indicators are closed first. Pull-down is then enabled only when `enableLoadPre` is
        // set, and pull-up only when `enableLoadMore` is set.
        binding.refreshLayout.finishLoadMore()
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.setEnableLoadMore(enableLoadMore)
        binding.refreshLayout.setEnableRefresh(enableLoadPre)
        binding.readContentView.submitData(data) {
            // `jumpPosition` is passed unchanged to `commitCallback` once the list has been
            // committed.
            commitCallback?.invoke(jumpPosition)
        }
    }

    override fun notifyDataSetChange() {
        // Does nothing when the content view has no adapter yet.
        contentView.adapter?.notifyDataSetChanged()
    }

    override fun updateBalance(coins: Int, bonus: Int) {
        binding.readContentView.updateBalance(coins, bonus)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Hands this view, whose onLoadMore and onRefresh load chapters, to the refresh layout on every attach.
        binding.refreshLayout.setOnRefreshLoadMoreListener(this)
    }

    /**
     * Returns the activity containing this view only if it implements `ReaderViewCallBack`.
     */
    private fun findActivityCallback(view: VerticalReadView): ReaderViewCallBack? {
        val activity = ActivityFinder.findActivity(view)
        if (activity is ReaderViewCallBack) {
            return activity
        }
        return null
    }

    companion object {
        private const val TAG = "readEngine"
    }
}
