/*
 * Shows chapter pages in a horizontal pager (the `ViewPager2` inside `binding.readerView`) and
 * turns page changes into calls on the activity's book source. `submitPageData` can add a finished
 * page before or after the real pages, and the result is stored in `items`. The page-change
 * callback reads `items` by pager position, together with `scrollState` and `scrollForward`, which
 * it keeps up to date itself. When a finished page is selected, it either asks the source to
 * switch chapters or, for a preloaded page, jumps back to the second-to-last page. `loadNextPage`
 * and `setCurrentPage` move the pager one page using the last recorded direction or the given one.
 */
package com.valvovia.readbook.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Choreographer
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_IDLE
import androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_SETTLING
import com.valvovia.canread.databinding.LayoutSlideCoverReadViewBinding
import com.valvovia.plugin.pay.PaymentReaderMode
import textlayout.TextPage
import com.valvovia.canread.util.ActivityFinder

class SlideCoverReadView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), ReaderContentContract {

    private val binding = LayoutSlideCoverReadViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Looked up once, on first use, from the hosting activity; it stays null when that activity
     * does not implement `ReaderViewCallBack`, and then every call made through it does nothing.
     */
    private val readViewCallBack by lazy(LazyThreadSafetyMode.NONE) { findActivityCallback(this) }
    private var scrollCallback: (() -> Unit)? = null
    private var scrollState = SCROLL_STATE_IDLE
    private var scrollForward = false
    /**
     * The list last passed to `submitData` by `submitPageData`, including any added boundary
     * pages; the page callback indexes it by adapter position.
     */
    private var items: MutableList<TextPage>? = null

    init {
        binding.readerView.viewpager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // -1 means no page has been selected yet, so the first selection only records its
            // position and leaves `scrollForward` unchanged.
            var lastPosition = -1

            override fun onPageScrollStateChanged(state: Int) {
                scrollState = state
                readViewCallBack?.onContentScroll()
            }

            override fun onPageSelected(position: Int) {
                if (lastPosition == -1)
                    lastPosition = position
                else if (position != lastPosition) {
                    scrollForward = position > lastPosition
                    lastPosition = position
                } else {
                    scrollForward = false
                }
                val data = items
                if (data.isNullOrEmpty()) return
                val current = position
                if (current < 0 || current >= data.size) return
                val model = data[current]
                val source = readViewCallBack?.readBookSourceProvider()
                source?.endViewShown = true
                // Pages that are not finished are always reported; finished boundary pages are
                // reported only while the pager is settling.
                if (!model.isFinished || scrollState == SCROLL_STATE_SETTLING) {
                    source?.onPageScrolled(model)
                }
                // Finished pages include the boundary pages added by `submitPageData`, so reaching
                // either end of the pager lands here.
                if (model.isFinished) {
                    //跳章页
                    if (model.isPreloaded) {// 预加载页
                        scrollCallback?.invoke()
                        // Jumps without animation to index size - 2, the page just before the
                        // trailing boundary page.
                        binding.readerView.viewpager?.setCurrentItem(data.size - 2, false)// 回到倒数第二页
                    } else {
                        // Direction is 1 after a forward move and 0 otherwise, including the case
                        // where the same position was selected again.
                        val direction = if (!scrollForward) {
                            0
                        } else {
                            1
                        }
                        source?.onSlideToPage(model, direction)
                    }
                } else {
                    source?.check2StartInterAd(model)
                }
            }
        })
    }

    /**
     * Turns swiping back on; `hideLoading` turns it off.
     */
    override fun clearContent() {
        binding.readerView.viewpager?.isUserInputEnabled = true
    }

    override fun refreshLayout() {
    }

    override fun setOnScrollEnd(function: () -> Unit) {
        scrollCallback = function
    }

    override fun showLoading() {
        // Calls `setCurrentItem` for every page whose type is 2, in order, so the pager ends on
        // the last such page; it does nothing when `items` is null.
        items?.forEachIndexed { position, item ->
            if (item.type == 2) {
                binding.readerView.viewpager?.setCurrentItem(position, false)
            }
        }
    }

    override val contentView: Nothing?
        get() = null

    override fun hideLoading() {
        binding.readerView.viewpager?.isUserInputEnabled = false
    }

    override fun loadNextPage() {
        // Only continues a swipe that is already in progress; when the pager is idle, nothing is
        // scheduled.
        if (scrollState == SCROLL_STATE_IDLE) return
        // `scrollOnFrame` runs on the next frame and reads `currentItem` at that moment, not at
        // the time of the call.
        Choreographer.getInstance().postFrameCallback { scrollOnFrame() }
    }

    private fun scrollOnFrame() {
        val page = binding.readerView.viewpager ?: return
        val targetIndex = if (scrollForward) {
            page.currentItem + 1
        } else {
            page.currentItem - 1
        }
        page.setCurrentItem(targetIndex)
    }

    override fun resetPaging() {
    }

    override fun scrollToTop() {
    }

    override fun showRecommendContent(data: List<TextPage>, scrollFunction: (() -> Unit)?) {
        // Submits the list as it is, with no boundary pages, and leaves `items` unchanged;
        // `scrollFunction` is not called here.
        binding.readerView.submitData(data)
    }

    override fun submitPageData(
        data: List<TextPage>,
        enableLoadPre: Boolean,
        enableLoadMore: Boolean,
        jumpPosition: Int,
        resetPage: Boolean,
        commitCallback: ((Int) -> Unit)?
    ) {
        // Empty input keeps the previous `items` and the pager contents as they are.
        if (data.isEmpty()) {
            return
        }
        val list: MutableList<TextPage> = mutableListOf()
        val firstItem = data.first()
        // The boundary pages reuse the chapter of the neighbouring real page, and their `offsetX`
        // is one step outward. Example: if the first real page has `offsetX` 5 and the last has 7,
        // the leading page gets 4 and the trailing page gets 8.
        if (enableLoadPre) {
            list.add(TextPage().apply {
                this.textChapter = firstItem.textChapter
                this.offsetX = firstItem.offsetX - 1
                this.isFinished = true
            })
        }
        list.addAll(data)
        if (enableLoadMore) {
            val lastItem = data.last()
            list.add(TextPage().apply {
                this.textChapter = lastItem.textChapter
                this.offsetX = lastItem.offsetX + 1
                // Copying `isPreloaded` decides whether selecting the trailing page snaps back or
                // asks the source to change chapter.
                this.isPreloaded = lastItem.isPreloaded
                this.isFinished = true
            })
        }
        this.items = list
        // The lambda runs after the adapter has committed the list and receives the adapter's
        // current list.
        binding.readerView.submitData(list) {
            scrollToSource(resetPage, this, it)
        }
    }

    override fun notifyDataSetChange() {
        binding.readerView.notifyDataChanged()
    }

    override fun updateBalance(coins: Int, bonus: Int) {
        binding.readerView.updateCoins(coins, bonus)
    }

    override fun setPaymentMode(paymentReaderMode: PaymentReaderMode) {
        binding.readerView.applyPaymentMode(paymentReaderMode)
    }

    /**
     * 滚动到当前阅读位置所在页
     */
    private fun scrollToSource(resetPage: Boolean, view: SlideCoverReadView, list: List<TextPage>) {
        if (resetPage) {
            val source = view.readViewCallBack?.readBookSourceProvider()
            // Finds the first page whose `offsetX` and `pageIndex` equal the source's
            // `durChapterIndex` and `durPageIndex`. The result is -1 when no page matches or the
            // source is null, and the indices check below then skips scrolling.
            val lastIndex = list.indexOfFirst {
                source != null && it.offsetX == source.durChapterIndex
                        && it.pageIndex == source.durPageIndex
            }
            if (lastIndex in list.indices) {
                val adapterCount = view.binding.readerView.viewpager
                // Scrolls through the pager's inner `RecyclerView` layout manager, which jumps
                // straight to the page with offset 0 and no animation.
                val recyclerView = adapterCount?.getChildAt(0) as RecyclerView
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                linearLayoutManager.scrollToPositionWithOffset(lastIndex, 0)
            }
        }
    }

    /**
     * Moves one page forward or back with the default smooth scroll; it returns early when the
     * pager is missing or `items` is null or empty.
     */
    fun setCurrentPage(isNext: Boolean) {
        val viewPager = binding.readerView.viewpager ?: return
        val data = items ?: return
        if (data.isEmpty()) return
        val targetIndex = if (isNext) {
            viewPager.currentItem + 1
        } else {
            viewPager.currentItem - 1
        }
        if (targetIndex >= 0 || targetIndex <= viewPager.childCount - 1) {
            binding.readerView.viewpager?.setCurrentItem(targetIndex)
        }
    }

    /**
     * Returns the activity containing this view only if it implements `ReaderViewCallBack`.
     */
    private fun findActivityCallback(view: SlideCoverReadView): ReaderViewCallBack? {
        val activity = ActivityFinder.findActivity(view)
        if (activity is ReaderViewCallBack) {
            return activity
        }
        return null
    }
}
