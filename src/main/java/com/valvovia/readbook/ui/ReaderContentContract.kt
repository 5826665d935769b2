package com.valvovia.readbook.ui

import com.valvovia.plugin.pay.PaymentReaderMode
import textlayout.TextPage

/**
 * What ReaderActivity asks of a reading view: VerticalReadView (scroll) or SlideCoverReadView
 * (page turn).
 */
interface ReaderContentContract {
    /** The scrolling page list; null for the page-turn view. */
    val contentView: VerticalReaderView?

    fun clearContent()
    fun setOnScrollEnd(function: () -> Unit)
    fun showLoading()
    fun hideLoading()
    fun setPaymentMode(paymentReaderMode: PaymentReaderMode)
    fun refreshLayout()
    fun loadNextPage()
    fun resetPaging()
    fun scrollToTop()
    fun showRecommendContent(data: List<TextPage>, scrollFunction: (() -> Unit)?)
    fun submitPageData(
        data: List<TextPage>,
        enableLoadPre: Boolean,
        enableLoadMore: Boolean,
        jumpPosition: Int,
        resetPage: Boolean,
        commitCallback: ((Int) -> Unit)?
    )
    fun notifyDataSetChange()
    fun updateBalance(coins: Int, bonus: Int)
}
