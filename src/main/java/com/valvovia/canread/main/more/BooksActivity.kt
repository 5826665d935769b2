/*
 * Shows a paged list of books for one recommendation list, chosen by a type, a mall id or tags
 * passed in the launching Intent. onCreate reads the extras, sets the title and list tag, and
 * makes the first loadBooks call; onRefresh resets pageIndex and onLoadMore just calls loadBooks
 * again. loadBooks requests one page and hands the result to setBooks or appendBooks, which fill
 * both the BooksAdapter and trackedBooks, the list the exposure tracker reads by index. pageIndex
 * is shared state: it advances only when a page brings books, so a failed or empty request asks
 * for the same page next time.
 */
package com.valvovia.canread.main.more

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import app.api.BookApi
import com.valvovia.canread.base.BaseActivity
import com.valvovia.canread.databinding.ActivityBooksBinding
import com.valvovia.canread.main.BookTagHelper
import com.valvovia.canread.net.MallRecShowInfo
import com.valvovia.canread.net.RecNovelShowEvent
import com.valvovia.canread.net.service.RecommendDetailModel
import com.valvovia.canread.views.RecyclerExposureTracker
import com.valvovia.readbook.data.entities.Book
import com.valvovia.tracker.Trackers
import com.valvovia.util.ToastUtil
import com.welbefen.network.RetrofitManager
import com.valvovia.canread.helper.TitleBarHelper
import logger.SwLogger
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlin.LazyThreadSafetyMode

class BooksActivity :
    BaseActivity<ActivityBooksBinding>(),
    OnRefreshLoadMoreListener {

    /**
     * Built without synchronization, so it must only be touched from the main thread; onCreate is
     * the first to use it.
     */
    private val adapter: BooksAdapter by lazy(LazyThreadSafetyMode.NONE) { createAdapter() }

    private fun createAdapter(): BooksAdapter {
        return BooksAdapter()
    }

    /**
     * isRefresh is true while pageIndex still equals the start page for this kind of list. For
     * example, a tag list starts at 0, so its first response replaces the books; after that page
     * succeeds, pageIndex is 1 and later responses are appended. Type lists and mall lists both
     * start at 1.
     */
    private fun loadBooks() {
        // Tag lists start at page 0, all other lists at page 1
        val isRefresh = if (novelType >= 0) {
            pageIndex == 1
        } else if (!tags.isNullOrEmpty()) {
            pageIndex == 0
        } else {
            pageIndex == 1
        }
        // The request always sends mallIdInt, pageIndex and lastNovelId and runs in
        // lifecycleScope. Each outcome ends with closeLoad(), matching the showLoad() made in
        // onCreate. A response without data goes to finishRefresh, as failures and errors do.
        RetrofitManager.request(BookApi::class.java,
            block = {
                it.getRecommendDetail(mallIdInt, pageIndex, lastNovelId)
            }, onSuccess = {
                it.data?.let { page ->
                    if (isRefresh) {
                        setBooks(page)
                    } else {
                        appendBooks(page)
                    }

                    val novelExposureId = System.currentTimeMillis().toString()
                    val novels = page.novels ?: page.novels
                    novels?.map { book ->
                        MallRecShowInfo(
                            novel_id = book.mId.toString(),
                            content_id = book.mId.toString()
                        ).toString()
                    }

                    // The tracker is created on the first successful page and kept afterwards. Its
                    // callback reads trackedBooks only when a row is reported, so it also sees
                    // books appended by later pages.
                    exposureTracker = exposureTracker ?: RecyclerExposureTracker(mViewBinding.recyclerView, lifecycle) { index ->
                        val list = trackedBooks
                        // Indexes past the loaded list send no event instead of reading out
                        // of bounds.
                        if (list != null && list.isNotEmpty() && index < list.size) {
                            val data = list[index]
                            // The book's mId is sent as both novelId and recId, with listTag as
                            // the mall title.
                            Trackers.sendTrackData(
                                RecNovelShowEvent(
                                    mallId = mallIdInt.toString(),
                                    mallTitle = listTag,
                                    mallType = tabId,
                                    mallLoc = tabName,
                                    novelId = data.mId.toString(),
                                    recId = data.mId.toString(),
                                    traceId = data.traceId,
                                )
                            )
                        }
                    }
                } ?: finishRefresh(isRefresh)
                closeLoad()

            },
            onFailed = {
                finishRefresh(isRefresh)
                closeLoad()
                SwLogger.error(
                    TitleBarHelper.tag(this),
                    "getNovels fail, ${it.code}, ${it.msg}"
                )
            },
            onError = {
                finishRefresh(isRefresh)
                closeLoad()
                SwLogger.error(
                    TitleBarHelper.tag(this),
                    "getNovels error, $it"
                )
            },
            scope = lifecycleScope
        )
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * -1 means no type; any value of 0 or more selects the type list in onCreate and a start page
     * of 1.
     */
    private var novelType = -1
    /**
     * Stops the matching spinner after a failure or an empty response. On a refresh the error
     * layout appears only when the adapter is empty, so a failed pull-to-refresh over loaded books
     * keeps them on screen.
     */
    private fun finishRefresh(refresh: Boolean) {
        if (refresh) {
            mViewBinding.emptyLayout.visibility = View.GONE
            if (adapter.itemCount == 0) {
                mViewBinding.netErrorLayout.visibility = View.VISIBLE
            }
            mViewBinding.smartRefreshLayout.finishRefresh()
        } else {
            mViewBinding.smartRefreshLayout.finishLoadMore()
        }
    }

    companion object Launcher {
        /**
         * Stores each argument under the key onCreate reads; mallId goes under "mallIdInt". With
         * the defaults (novelType -1, mallId -1, tags null), onCreate shows a toast and finishes,
         * so callers must give at least one of these.
         */
        fun launch(
            context: Context,
            novelType: Int = -1,
            mallId: Int = -1,
            title: String? = "",
            tags: String? = null,
            tabId: String? = null,
            tabName: String? = null,
            page: String? = null,
            mallIdTracks: String? = null,
            subTitle: String? = null,
            lastNovelId: Long = 0
        ) {
            val intent = Intent(context, BooksActivity::class.java)
            intent.putExtra("novelType", novelType)
            intent.putExtra("mallIdInt", mallId)
            intent.putExtra("title", title)
            intent.putExtra("tags", tags)
            intent.putExtra("tabId", tabId)
            intent.putExtra("tabName", tabName)
            intent.putExtra("page", page)
            intent.putExtra("mallIdTracks", mallIdTracks)
            intent.putExtra("subTitle", subTitle)
            intent.putExtra("lastNovelId", lastNovelId)
            context.startActivity(intent)
        }
    }

    override fun getVBin(): ActivityBooksBinding {
        return ActivityBooksBinding.inflate(layoutInflater)
    }

    /**
     * The next page to request. It starts at 1 and onCreate sets it to 0 for tag lists; it must
     * match the start page that loadBooks checks.
     */
    private var pageIndex = 1
    /**
     * Mirrors the adapter's books in the same order, so a row index from the exposure tracker maps
     * to the right book.
     */
    private val trackedBooks = mutableListOf<Book>()
    private var exposureTracker: RecyclerExposureTracker? = null
    /**
     * An empty page leaves pageIndex unchanged. Load-more stays enabled only when hasMore is 1;
     * hasMore 0 turns off further onLoadMore calls.
     */
    private fun appendBooks(data: RecommendDetailModel) {
        val list: MutableList<Book>? = if (novelType < 0) data.novels else data.novels
        if (!list.isNullOrEmpty()) {
            adapter.addBooks(list)
            trackedBooks.addAll(list)
            pageIndex++
        }
        mViewBinding.smartRefreshLayout.finishLoadMore()
        mViewBinding.smartRefreshLayout.setEnableLoadMore(data.hasMore == 1)
    }

    /**
     * A non-empty page replaces both the adapter list and trackedBooks. An empty page hides the
     * refresh layout and shows emptyLayout, and leaves pageIndex and the load-more setting
     * unchanged.
     */
    private fun setBooks(data: RecommendDetailModel) {
        mViewBinding.netErrorLayout.visibility = View.GONE
        val list: MutableList<Book>? = if (novelType < 0) data.novels else data.novels
        if (!list.isNullOrEmpty()) {
            mViewBinding.smartRefreshLayout.visibility = View.VISIBLE
            mViewBinding.emptyLayout.visibility = View.GONE
            adapter.replaceBooks(list)
            trackedBooks.clear()
            trackedBooks.addAll(list)
            pageIndex++
            mViewBinding.smartRefreshLayout.finishRefresh()
            mViewBinding.smartRefreshLayout.setEnableLoadMore(data.hasMore == 1)
        } else {
            mViewBinding.smartRefreshLayout.visibility = View.GONE
            mViewBinding.emptyLayout.visibility = View.VISIBLE
            mViewBinding.smartRefreshLayout.finishRefresh()
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadBooks()
    }

    /**
     * Resetting to the same start page that loadBooks checks makes the response go through
     * setBooks instead of being appended.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = if (novelType >= 0) {
            1
        } else if (!tags.isNullOrEmpty()) {
            0
        } else {
            1
        }
        loadBooks()
    }

    private var mallIdInt = -1
    private var tags: String? = null
    var page: String? = ""
    var mallIdTracks: String? = ""
    var subTitle: String? = ""
    private var listTag = ""
    private var lastNovelId: Long = 0
    /**
     * The listener is attached before the extras are read. The branches are tried in order: type,
     * then mall id, then tags. For example, novelType 2 with mallId 5 opens the type list,
     * although mallIdInt is still sent with each request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding.recyclerView.adapter = adapter

        mViewBinding.smartRefreshLayout.setOnRefreshLoadMoreListener(this)
        mViewBinding.titleBar.ivBack.setOnClickListener { view -> onBackClick(view) }

        intent?.let {
            novelType = it.getIntExtra("novelType", -1)
            mallIdInt = it.getIntExtra("mallIdInt", -1)
            tags = it.getStringExtra("tags")
            tabId = it.getStringExtra("tabId")
            tabName = it.getStringExtra("tabName")
            page = it.getStringExtra("page")
            mallIdTracks = it.getStringExtra("mallIdTracks")
            subTitle = it.getStringExtra("subTitle")
            lastNovelId = it.getLongExtra("lastNovelId", 0)
            adapter.mallId = mallIdTracks
            adapter.tabId = tabId
            adapter.tabName = tabName

            var loadOk = false
            val title = intent.getStringExtra("title")
            if (novelType >= 0) {
                showLoad()
                var typeName = BookTagHelper.getTypeName(novelType)
                // When the type has no name, loadOk stays false and the check below shows a toast
                // and finishes, even though showLoad was already called.
                if (typeName != null) {
                    loadOk = true
                    mViewBinding.titleBar.tvTitle.text = typeName
                    // listTag becomes the adapter's pagePos and the mall title in exposure events.
                    listTag = "${subTitle}_${typeName}_more"
                    adapter.pagePos = listTag
                    loadBooks()
                }
            } else if (mallIdInt >= 0) {
                loadOk = true
                showLoad()
                mViewBinding.titleBar.tvTitle.text = title
                listTag = "${title}_more"
                adapter.pagePos = listTag
                loadBooks()
            } else if (!tags.isNullOrEmpty()) {
                loadOk = true
                showLoad()
                mViewBinding.titleBar.tvTitle.text = title
                // Tag lists start at page 0, so the first response is treated as a refresh.
                pageIndex = 0
                listTag = "${title}_${tags}_more"
                adapter.pagePos = listTag
                loadBooks()
            } else {
                // loadOk is set here so that only this toast is shown, not the second one below.
                loadOk = true
                ToastUtil.showToast("data is Empty ")
                finish()
            }

            if (!loadOk) {
                ToastUtil.showToast("intent is Empty ")
                finish()
            }
        } ?: run {
            // With no Intent at all, no extras can be read, so the screen closes.
            ToastUtil.showToast("intent is Empty ")
            finish()
        }
    }
}
