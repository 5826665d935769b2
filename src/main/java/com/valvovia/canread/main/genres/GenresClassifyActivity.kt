/*
 * Shows a paged list of books for one category, fetched through SearchApi, and sends tracking
 * events for clicks and exposures. onCreate copies intent extras into GenreViewModel, and initView
 * then wires up the adapter, the refresh listener and two flow collectors. Every refresh or
 * load-more sets page and calls requestData, whose callbacks go to onDataLoaded, onDataEmpty or
 * onDataError and end in updateLoadState. The shared page field decides whether results replace or
 * extend the adapter's list, and which finish call the refresh layout gets.
 */
package com.valvovia.canread.main.genres

import kotlinx.coroutines.launch
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.api.SearchApi
import com.valvovia.canread.base.BaseActivity
import com.valvovia.canread.databinding.ActivityGenresClassifyBinding
import com.valvovia.canread.detail.BookInfoActivity
import com.valvovia.canread.net.GenresClickEvent
import com.valvovia.canread.net.GenresMergeShowEvent
import com.valvovia.canread.net.RecNovelClickEvent
import com.valvovia.canread.net.RecNovelShowEvent
import com.valvovia.canread.net.service.BookSearchModel
import com.valvovia.canread.views.RecyclerExposureTracker
import com.valvovia.readbook.data.entities.Book
import com.valvovia.tracker.Trackers
import com.welbefen.network.BaseModel
import com.welbefen.network.RetrofitManager
import com.valvovia.canread.helper.TitleBarHelper
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.asStateFlow
import com.scwang.smart.refresh.layout.api.RefreshLayout

class GenresClassifyActivity : BaseActivity<ActivityGenresClassifyBinding>(), OnRefreshLoadMoreListener {

    private val viewModel: GenreViewModel by viewModels()
    /**
     * Item clicks pass back the book, its index and the ids of all listed books, and all three go
     * on to trackBookClick.
     */
    private val adapter = GenreListAdapter { book, i, ids ->
        trackBookClick(book, i, ids)
    }

    /**
     * A value of 1 means a fresh load that replaces the list, and any larger value means results
     * are appended. Only onRefresh and onLoadMore change it.
     */
    private var page: Int = 1

    // 请求时间戳
    private var requestTimestamp = System.currentTimeMillis().toString()

    override fun getVBin(): ActivityGenresClassifyBinding {
        return ActivityGenresClassifyBinding.inflate(layoutInflater)
    }

    private fun trackBookClick(it: Book, pos: Int, ids: List<Long>) {

        BookInfoActivity.startWithIdList(
            this,
            ids,
            pos,
            startBookId = it.mId.toString(),
            pagePos = "last_book_genres"
        )

        // rec_id and rec_scene both carry the book id, and the extra map adds the view model's
        // state key.
        Trackers.sendTrackData(
            RecNovelClickEvent(
                page_id = viewModel.getTagFilter(),
                session_id = "genres_merge",
                tab_id = viewModel.getFilterName(),
                tab_name = viewModel.getSearchKeyword(),
                rec_id = it.mId.toString(),
                rec_scene = it.mId.toString(),
                extraMap = hashMapOf(
                    "genres_filter" to viewModel.getStateKey()
                )
            )
        )
    }


    private fun initView() {
        TitleBarHelper.setupTitleBar(this, mViewBinding.f, viewModel.getCategoryFlow().value)
        mViewBinding.e.adapter = adapter

        mViewBinding.d.setEnableAutoLoadMore(false)
        mViewBinding.d.setOnRefreshLoadMoreListener(this@GenresClassifyActivity)

        lifecycleScope.launch {
            // A StateFlow hands its current value to a new collector at once, so this collector
            // triggers one refresh when it starts. It triggers another on every later distinct
            // value.
            viewModel.getRankFlow().asStateFlow().collect { value ->
                showLoad()
                this@GenresClassifyActivity.onRefresh(mViewBinding.d)
            }
        }

        lifecycleScope.launch {
            viewModel.getCategoryFlow().asStateFlow().collect { value ->
                showLoad()
                this@GenresClassifyActivity.onRefresh(mViewBinding.d)
            }
        }
        // Positions the exposure tracker reports go to trackNovelShow, which turns them into show
        // events.
        RecyclerExposureTracker(mViewBinding.e, lifecycle) { position ->
            trackNovelShow(position)
        }
    }

    private fun trackNovelShow(position: Int) {
        // Position 0 is never reported. The size check below keeps positions past the end of the
        // adapter's list from throwing.
        if (position > 0) {

            if (adapter.novels.isNotEmpty() && adapter.novels.size > position) {
                val it = adapter.novels[position]
                if (position > 0) {
                    Trackers.sendTrackData(
                        RecNovelShowEvent(
                            mallId = viewModel.getTagFilter(),
                            mallTitle = "genres_merge",
                            mallType = viewModel.getFilterName(),
                            mallLoc = viewModel.getSearchKeyword(),
                            novelId = it.mId.toString(),
                            recId = it.mId.toString(),
                            bizRecId = hashMapOf(
                                "genres_filter" to viewModel.getStateKey()
                            )
                        )
                    )
                }
            }


        }
    }

    private fun onDataLoaded(it: BaseModel<BookSearchModel>) {
        closeLoad()
        // A null list leaves the adapter untouched, but the load state is still updated below.
        if (it.data?.list != null) {
            if (page == 1) {
                adapter.setNovels(it.data?.list!!)
                // After a replace, the list jumps back to the top instead of keeping the old
                // scroll offset.
                mViewBinding.e.scrollToPosition(0)
            } else {
                adapter.addNovels(it.data?.list!!)
            }
        }

        // Elvis binds tighter than >, so this reads as (hasMore as Int, or 0) > 0. For example, a
        // hasMore of 1 gives true, and missing data gives 0 > 0, which is false.
        val hasMore = it.data?.hasMore?.toInt() ?: 0 > 0
        updateLoadState(hasMore = hasMore)

    }

    private fun onDataEmpty(it: BaseModel<BookSearchModel>) {
        closeLoad()
        // Called without arguments. On page 1 it takes the non-exception branch, and on later
        // pages it ends load-more with no more data.
        updateLoadState()
    }

    private fun onDataError(it: Exception) {
        closeLoad()
        // hasMore stays false here, so an error on a later page also ends load-more with no more
        // data.
        updateLoadState(true)
    }

    fun updateLoadState(showException: Boolean = false, hasMore: Boolean = false) {
        // Page 1 finishes the refresh and then shows one of c or b, swapped by showException.
        // Later pages only finish the load-more.
        if (page == 1) {
            mViewBinding.d.finishRefresh()
            if (showException) {
                mViewBinding.c.visibility = View.VISIBLE;mViewBinding.b.visibility = View.GONE
            } else {
                mViewBinding.c.visibility = View.GONE;mViewBinding.b.visibility = View.VISIBLE
            }
        } else {  // page > 1 的情况处理 load more
            if (hasMore) mViewBinding.d.finishLoadMore() else mViewBinding.d.finishLoadMoreWithNoMoreData()
        }

        // Loaded items hide both c and b, so either one stays visible only over an empty list.
        if (adapter.novels.size > 0) {
            mViewBinding.c.visibility = View.GONE
            mViewBinding.b.visibility = View.GONE
        }
    }


    fun requestData() {
        // 更新时间戳
        requestTimestamp = System.currentTimeMillis().toString()

        RetrofitManager.request(
            SearchApi::class.java, {
                // The category is read at call time, so a request after a category change fetches
                // the new category for the current page.
                it.searchBooks(viewModel.getCategoryFlow().value, page, 2)
            },
            {
                onDataLoaded(it)
            }, {
                onDataEmpty(it)
            }, onError = {
                onDataError(it)
            }
        )
    }


    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // page is changed inside the coroutine just before requestData, so the request reads the
        // new value.
        lifecycleScope.launch {
            page += 1
            requestData()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        lifecycleScope.launch {
            page = 1
            requestData()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These defaults match the ones in start, so a launch without extras shows "All" with sort
        // and rank set to 0.
        viewModel.getCategoryFlow().value = intent.getStringExtra("classifyType") ?: "All"
        viewModel.getSortFlow().value = intent.getIntExtra("updateType", 0)
        val rank = intent.getIntExtra("filterType", 0)
        viewModel.getRankFlow().value = rank
        viewModel.setFilterName(tabId.orEmpty())
        viewModel.setSearchKeyword(tabName.orEmpty())
        viewModel.setTagFilter(mallId.orEmpty())
        // initView runs after the flows are set, so the title bar and the collectors' first values
        // come from the intent.
        initView()
        // This request runs on top of the refreshes the collectors start inside initView.
        requestData()

        // genres_id is the filterType extra turned into text, and genres_name is the category just
        // read from the intent.
        Trackers.sendTrackData(GenresMergeShowEvent(from = from, mall_id = mallId))
        Trackers.sendTrackData(
            GenresClickEvent(
                from = from,
                mall_id = mallId,
                genres_id = rank.toString(),
                genres_name = viewModel.getCategoryFlow().value
            )
        )
    }

    companion object {

        /**
         * Keys written here must match the ones onCreate reads. classifyType, updateType and
         * filterType are read there as String, Int and Int, so changing a type here means changing
         * the read too.
         */
        fun start(
            context: Context,
            classifyType: String = "All",
            updateType: Int = 0,
            filterType: Int = 0,
            from: String? = "",
            mallId: String? = "",
            tabName: String? = "",
            tabId: String? = ""
        ) {
            val intent = Intent(context, GenresClassifyActivity::class.java)
            intent.putExtra("classifyType", classifyType)
            intent.putExtra("updateType", updateType)
            intent.putExtra("filterType", filterType)
            intent.putExtra("from", from)
            intent.putExtra("mallId", mallId)
            intent.putExtra("tabName", tabName)
            intent.putExtra("tabId", tabId)
            context.startActivity(intent)
        }
    }
}
