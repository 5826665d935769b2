/*
 * Shows one recommendation tab of the mall: it loads the tab's content, pages in more novels, and
 * reports scroll and exposure events. newInstance stores the tab position, id, name and dialog
 * flag in arguments, and initViews reads them back before it wires the refresh layout, the error
 * and empty views and the list to a MallAdapter. reloadTab and requestTabData fetch the tab
 * through RetrofitManager in lifecycleScope and pass the result to showTabData, while onLoadMore
 * fetches the next page for the adapter's mallId and appends it. The page counter, the book found
 * by showFastRead and the two callbacks are shared state, and the scroll callbacks fire only after
 * that book is set.
 */
package com.valvovia.canread.main.mall.mall_tag

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvovia.canread.databinding.FragmentMallTagBinding
import com.valvovia.canread.main.BaseMainFragment
import com.valvovia.canread.main.guide.DeepLinkDialogHelper
import com.valvovia.canread.main.mall.MallAdapter
import com.valvovia.canread.main.mall.MallFragment
import com.valvovia.canread.net.MallPageSlideEvent
import com.valvovia.canread.net.MallPageTabShowEvent
import com.valvovia.canread.net.MallRecShowInfo
import com.valvovia.canread.net.RecNovelShowEvent
import com.valvovia.canread.net.service.RecommendDetailModel
import com.valvovia.canread.net.service.RecommendModel
import com.valvovia.canread.net.service.RecommendTabModel
import com.valvovia.canread.util.SpaceItemDecoration
import com.valvovia.canread.views.RecyclerExposureTracker
import com.valvovia.readbook.data.DatabaseHolder
import com.valvovia.readbook.data.entities.Book
import com.valvovia.tracker.Trackers
import com.valvovia.yaread.R
import com.valvovia.yaread.main.EntranceActivity
import com.welbefen.network.BaseModel
import com.welbefen.network.RetrofitManager
import com.valvovia.canread.helper.TitleBarHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logger.SwLogger
import app.api.BookApi
import com.scwang.smart.refresh.layout.api.RefreshLayout

class MallTagFragment : BaseMainFragment<FragmentMallTagBinding>(), OnRefreshLoadMoreListener, View.OnClickListener {
    companion object {
        /**
         * The bundle keys written here must match the keys initViews reads. If a key is missing
         * from the bundle, Bundle.getInt returns 0 there, not -1.
         */
        fun newInstance(tabPos: Int, tag: RecommendTabModel, isShowDialog: Boolean): MallTagFragment {
            return MallTagFragment().apply {
                val bundle = Bundle()
                bundle.putInt("FRAGMENT_TAG_TAB_POS", tabPos)
                bundle.putInt("FRAGMENT_TAG_ID", tag.tabId)
                bundle.putString("FRAGMENT_TAG_NAME", tag.tabName)
                bundle.putBoolean("FRAGMENT_TAG_SHOW_DIALOG", isShowDialog)
                this.arguments = bundle
            }
        }
    }

    /**
     * The adapter is built when the fragment is constructed, before any view exists. Its lambda
     * lets the adapter start a full reload of this tab through reloadTab.
     */
    private val adapter = MallAdapter(lifecycle as LifecycleRegistry) { reloadTab() }

    /**
     * Both callbacks can only be assigned through setScrollCallback and setBottomCallback. The
     * scroll listener invokes them only while book is non-null.
     */
    var onScrollCallback: (() -> Unit)? = null
        private set
    var onBottomCallback: (() -> Unit)? = null
        private set

    /**
     * Stays null until showFastRead finds a first book in the local database. Until then, idle
     * scroll states trigger neither callback.
     */
    private var book: Book? = null

    private var showDialog: Boolean = false
    private var tabPos = -1
    private var tabId = -1
    private var tabName: String? = null

    /**
     * Holds the last detail page loaded. reloadTab resets it to 1, and each successful load-more
     * advances it by one.
     */
    private var page = 1

    override fun createViewBinding(inflater: LayoutInflater): FragmentMallTagBinding = FragmentMallTagBinding.inflate(inflater)

    /**
     * Pairs the base loading state with the shimmer placeholder so that the two are always shown
     * together. hideLoading reverses both.
     */
    fun showLoading() {
        showLoad()
        viewBinding.shimmerContent.rootLayout.visibility = View.VISIBLE
    }

    fun hideLoading() {
        hideLoad()
        viewBinding.shimmerContent.rootLayout.visibility = View.GONE
    }

    override fun initViews() {
        val binding = viewBinding
        // If arguments is null, tabPos and tabId keep -1 and tabName stays null, so requests go
        // out with tabId -1.
        arguments?.let {
            tabPos = it.getInt("FRAGMENT_TAG_TAB_POS")
            tabId = it.getInt("FRAGMENT_TAG_ID")
            tabName = it.getString("FRAGMENT_TAG_NAME")
            showDialog = it.getBoolean("FRAGMENT_TAG_SHOW_DIALOG", false)
        }
        binding.refreshLayout.setOnRefreshLoadMoreListener(this)
        binding.netErrorLayout.setOnRefreshClickListener(this)
        // The empty view reloads the tab directly. The error view routes its click through this
        // fragment's click handling instead.
        binding.emptyLayout.setOnRefreshClickListener {
            reloadTab()
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // The adapter is given the tab id and name before it is attached, so any rows it binds
        // already know their channel and source.
        adapter.channelId = tabId
        adapter.source = tabName
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(SpaceItemDecoration(0f, 12f))
        binding.recyclerView.addOnScrollListener(ScrollListener(binding, this))
    }

    class ScrollListener(
        private val binding: FragmentMallTagBinding,
        private val fragment: MallTagFragment,
    ) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // When the shared fastReadShown flag is set, scroll states are ignored entirely: no
            // callbacks, no banner changes and no slide events.
            if (MallFragment.fastReadShown) {
                return
            }
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
                    fragment.book?.apply {
                        val lastItem = layoutManager.findLastCompletelyVisibleItemPosition()
                        // Counts as the bottom when the last fully visible row is the adapter's
                        // last row. For example, with 20 items, a last visible position of 19
                        // invokes onBottomCallback, and 18 invokes onScrollCallback.
                        if (lastItem >= (fragment.adapter.itemCount - 1)) {
                            fragment.onBottomCallback?.invoke()
                        } else {
                            fragment.onScrollCallback?.invoke()
                        }
                    }
                    fragment.adapter.pauseBanners()
                }
                // Banners resume while the list moves and pause when it comes to rest. Each drag
                // or settle state change sends one slide event for this tab.
                RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_SETTLING -> {
                    fragment.adapter.resumeBanners()
                    Trackers.sendTrackData(MallPageSlideEvent(fragment.tabId, fragment.tabName))
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (MallFragment.fastReadShown) {
                return
            }
        }
    }

    /**
     * The uid is not used. Any user load simply refetches the whole tab.
     */
    override fun loadUserData(uid: Long) {
        reloadTab()
    }

    private fun onLoadMoreSuccess(model: BaseModel<RecommendDetailModel>) {
        // onLoadMore requested page + 1, so the counter is advanced only on success and then
        // matches the page just appended. For example, page 1 requests page 2, becomes 2, and
        // appendBooks receives 2.
        page += 1
        model.data?.novels?.let {
            adapter.appendBooks(it, page)
        }
        viewBinding.refreshLayout.finishLoadMore()
        // Further load-more stays enabled only when the server reports hasMore as exactly 1.
        viewBinding.refreshLayout.setEnableLoadMore(model.data?.hasMore == 1)
    }

    /**
     * A failed load-more keeps the current list and only stops the footer's loading state.
     */
    private fun onLoadMoreFailure(model: BaseModel<RecommendDetailModel>) {
        updateRefreshState(false)
        SwLogger.error(TitleBarHelper.tag(this), "loadMoreMall fail, ${model.code}, ${model.msg}")
    }

    private fun onLoadMoreError(e: Exception) {
        updateRefreshState(false)
        SwLogger.error(TitleBarHelper.tag(this), "loadMoreMall error, $e")
    }

    fun showTabData(data: RecommendModel) {
        viewBinding.netErrorLayout.visibility = View.GONE
        viewBinding.emptyLayout.visibility = View.GONE
        viewBinding.refreshLayout.visibility = View.VISIBLE
        // The adapter replaces its content with the new model before the exposure tracker and the
        // empty check read its books, templates and itemCount.
        adapter.setData(data)
        var recommendBase = 0
        val timeStamp = System.currentTimeMillis().toString()
        val traceList = arrayListOf<String>()
        adapter.books.forEach {
            traceList.add(MallRecShowInfo(it.mId.toString(), it.mId.toString()).toString())
        }
        // Reports each novel item that becomes visible
        RecyclerExposureTracker(viewBinding.recyclerView, lifecycle) { position ->
            val viewType = viewBinding.recyclerView.adapter?.getItemViewType(position)
            if (viewType != null && viewType == 5) {
                if (recommendBase == 0) {
                    // The offset of the first novel row is computed once, on the first exposure of
                    // a view-type-5 row, as the template count plus one. For example, with 3
                    // templates the base is 4, so position 6 maps to book index 2.
                    recommendBase = adapter.templates.size + 1
                }
                val realPosition = position - recommendBase
                // Out-of-range indexes are skipped, so rows whose position falls before the offset
                // or beyond the books list report nothing.
                if (adapter.books.isNotEmpty() && adapter.books.size > realPosition && realPosition >= 0) {
                    val book = adapter.books[realPosition]
                    Trackers.sendTrackData(RecNovelShowEvent(
                            mallTitle = "discover",
                            novelId = book.mId.toString(),
                            mallType = tabId.toString(),
                            mallLoc = tabName,
                            recId = book.mId.toString(),
                            traceId = book.traceId
                    ))
                }
            }
        }
        // Zero items swaps the list for the empty view, which was hidden at the top of this
        // method.
        if (adapter.itemCount == 0) {
            viewBinding.run {
                emptyLayout.visibility = View.VISIBLE
                refreshLayout.visibility = View.GONE
            }
        }
        viewBinding.refreshLayout.finishRefresh()
        // Load-more is enabled according to the adapter's own hasMore state after the new data is
        // set.
        viewBinding.refreshLayout.setEnableLoadMore(adapter.isHasMoreBooks())
        if (getEntranceActivity() != null) {
            DeepLinkDialogHelper.deepLinkShowing = false
        }
    }

    /**
     * A true value covers a failed full load: the list is hidden, base loading is reset and the
     * network error view is shown. A false value covers a failed page load and only finishes the
     * footer.
     */
    private fun updateRefreshState(isRefresh: Boolean) {
        viewBinding.emptyLayout.visibility = View.GONE
        if (isRefresh) {
            viewBinding.refreshLayout.visibility = View.GONE
            resetLoading()
            viewBinding.run {
                netErrorLayout.visibility = View.VISIBLE
                refreshLayout.finishRefresh()
            }
        } else {
            viewBinding.refreshLayout.finishLoadMore()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Pull-to-refresh rewinds paging to the first page.
        page = 1
        reloadTab()
    }

    fun reloadTab() {
        SwLogger.info(TitleBarHelper.tag(this), "tabPos=$tabPos，tabId:$tabId")
        page = 1
        requestTabData(tabId)
    }

    /**
     * Passing isUpdateUI as false fetches without rendering the data, signalling the entrance
     * activity or starting the fast-read lookup.
     */
    fun requestTabData(
        tabId: Int, isUpdateUI: Boolean = true
    ) {
        showLoading()
        RetrofitManager.request(BookApi::class.java, { api ->
            api.getRecommend(2, tabId)
        }, {
            hideLoading()
            // A successful response with null data leaves the current list unchanged but still
            // runs the steps that follow.
            it.data?.let { tabData ->
                if (isUpdateUI) {
                    showTabData(tabData)
                }
            }
            if (isUpdateUI) {
                if (tabPos == 0) {
                    SwLogger.info(TitleBarHelper.tag(this), "请求刷新UI")
                }
                resetLoading()
                EntranceActivity.instance?.get()?.onTabDataLoaded()
                // The fast-read lookup runs only for the tab whose id is 1.
                if (tabId == 1) {
                    showFastRead()
                }
            }
        }, {
            SwLogger.error(TitleBarHelper.tag(this), "reqTabData fail tabPos=$tabPos, " +
                    "${it.code}, ${it.msg}")
            hideLoading()
            // The error view is skipped only for a background request (isUpdateUI false) on the
            // tab at position 0.
            if (isUpdateUI || tabPos != 0) {
                updateRefreshState(true)
            }
        }, onError = {
            SwLogger.error(TitleBarHelper.tag(this), "reqTabData error, $it")
            hideLoading()
            if (isUpdateUI || tabPos != 0) {
                // This mirrors the failure branch, for requests that threw instead of returning an
                // error model.
                updateRefreshState(true)
            }
        }, scope = lifecycleScope)
    }

    private fun showFastRead() {
        // The lookup is skipped when fast read is already shown. This is the same flag that
        // silences the scroll listener.
        if (MallFragment.fastReadShown) {
            return
        }
        lifecycleScope.launch(Dispatchers.IO) {
            // The database read runs on the IO dispatcher, and the result is handed back on Main
            // before it touches fragment state or the callback.
            val book = DatabaseHolder.getDatabase().bookDao().getFirstBook()
            if (book != null) {
                lifecycleScope.launch(Dispatchers.Main) {
                    this@MallTagFragment.book = book
                    onScrollCallback?.invoke()
                }
            }
        }
    }

    /**
     * Passing null removes the callback. Until the book is set, a stored callback is still not
     * invoked by scrolling.
     */
    fun setScrollCallback(callback: (() -> Unit)?) {
        onScrollCallback = callback
    }

    fun setBottomCallback(callback: (() -> Unit)?) {
        onBottomCallback = callback
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        RetrofitManager.request(BookApi::class.java, { api ->
            api.getRecommendDetail(adapter.mallId, page + 1)
        }, {
            this.onLoadMoreSuccess(it)
        }, {
            this.onLoadMoreFailure(it)
        }, onError = {
            this.onLoadMoreError(it)
        }, scope = lifecycleScope)
    }

    override fun onViewClick(v: View, id: Int) {
        // Only the btn_refresh id is handled here, and any other click id is ignored.
        if (id == R.id.btn_refresh) {
            refreshData(true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the listener so that the refresh layout no longer calls into this fragment after
        // its view is destroyed.
        viewBinding.refreshLayout.setOnRefreshLoadMoreListener(null)
    }

    override fun onResume() {
        super.onResume()
        hideLoad()
        adapter.resumeBanners()
        // A tab-show event is sent on every resume, not just the first one, along with hiding base
        // loading and restarting the banners.
        Trackers.sendTrackData(MallPageTabShowEvent(tabId, tabName))
    }
}
