/*
 * Shows a banner's book list page by page, fetched with BookApi.getBookBannerDetail(bannerId,
 * pageIndex) through RetrofitManager in the activity's lifecycle scope. start packs the arguments
 * into intent extras. onCreate reads them and picks a mode from novelType, mallIdInt or tags to
 * set the title and listKey, then issues the first load. Each response is judged to be a start
 * page or not from pageIndex: start pages replace the adapter through showBooks, later ones go
 * through appendBooks, and every non-empty page advances pageIndex. loadedPages mirrors the
 * adapter page by page so exposure positions map back to a novel for RecNovelShowEvent.
 */
package com.valvovia.canread.main.banner

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.valvovia.canread.base.BaseActivity
import com.valvovia.canread.databinding.ActivityBookBannerDetailBinding
import com.valvovia.canread.main.BookTagHelper
import com.valvovia.canread.net.RecNovelShowEvent
import com.valvovia.canread.net.service.BookBannerDetailModel
import com.valvovia.canread.views.RecyclerExposureTracker
import com.valvovia.tracker.Trackers
import com.valvovia.util.ToastUtil
import com.welbefen.network.BaseModel
import com.welbefen.network.RetrofitManager
import com.valvovia.canread.helper.TitleBarHelper
import logger.SwLogger
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import app.api.BookApi
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlin.LazyThreadSafetyMode

class BookBannerDetailActivity : BaseActivity<ActivityBookBannerDetailBinding>(),
    OnRefreshLoadMoreListener {
    private var lastNovelId: Long = 0
    private var tags: String? = null
    var novelType = -1
    /**
     * Next page to request; starts at 1, or 0 in tags mode, and grows by one only after a
     * non-empty page.
     */
    private var pageIndex = 1
    private var mallIdInt = -1
    private var bannerId = -1L
    private var page: String? = ""
    private var mallIdTracks: String? = ""

    private var subTitle: String? = ""
    /**
     * Built in onCreate from the title or type name; used as the adapter's pagePos and the
     * exposure event's list key.
     */
    private var listKey = ""
    private var exposureTracker: RecyclerExposureTracker? = null
    /**
     * Pages in the order their books entered the adapter; showBooks resets it to one page and
     * appendBooks adds one.
     */
    private val loadedPages = mutableListOf<BookBannerDetailModel>()

    /**
     * Walks the pages, subtracting each page's size until the position falls inside one. With
     * pages of 10 and 8 books, position 13 skips the first page (13 is not below 10), becomes 3,
     * and reports the fourth book of the second page. A position past all pages sends nothing.
     */
    private fun trackShownNovel(position: Int) {
        var pos = position
        for (model in loadedPages) {
            val size = model.novels?.size ?: 0
            if (pos < size) {
                trackNovelShow(pos.toLong(), model, this)
                return
            }
            pos -= size
        }
    }

    override fun getVBin(): ActivityBookBannerDetailBinding {
        return ActivityBookBannerDetailBinding.inflate(layoutInflater)
    }


    private fun loadBooks() {
        // tag lists start at page 0, all other lists at page 1
        val loadState =
            if (novelType >= 0) pageIndex == 1 else if (mallIdInt < 0 && tags != null && tags!!.isNotEmpty()) pageIndex == 0 else pageIndex == 1

        // The request depends only on bannerId and pageIndex; the mode affects only the title,
        // listKey and start page.
        RetrofitManager.request(
            BookApi::class.java, {
                it.getBookBannerDetail(bannerId, pageIndex)
            }, { data ->
                onLoadSuccess(this, loadState, data)
            }, { data ->
                onLoadFailure(this, loadState, data)
            }, onError = {
                onLoadError(this, loadState, it)
            }, scope = lifecycleScope
        )
    }

    /**
     * Created without synchronization on first use; onCreate touches it on the main thread before
     * any request.
     */
    private val adapter: BookBannerAdapter by lazy(LazyThreadSafetyMode.NONE) { BookBannerAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding.recyclerView.adapter=adapter
        mViewBinding.smartRefreshLayout.setOnRefreshLoadMoreListener(this)
        mViewBinding.titleBar.ivBack.setOnClickListener { finish() }
        // Tracking values are copied to the adapter before loading so every bound row carries
        // them.
        intent?.let { intent ->
            novelType = intent.getIntExtra("novelType", -1)
            mallIdInt = intent.getIntExtra("mallIdInt", -1)
            tags = intent.getStringExtra("tags")
            tabId = intent.getStringExtra("tabId")
            tabName = intent.getStringExtra("tabName")
            page = intent.getStringExtra("page")
            mallIdTracks = intent.getStringExtra("mallIdTracks")
            subTitle = intent.getStringExtra("subTitle")
            lastNovelId = intent.getLongExtra("lastNovelId", 0)
            bannerId = intent.getLongExtra("bannerId",0)
            adapter.mallId = mallIdTracks
            adapter.tabId = tabId
            adapter.tabName = tabName
            val title = intent.getStringExtra("title")
            if (novelType >= 0) {
                showLoad()
                // Shadows the numeric field with the type's name, which goes into the title and
                // listKey; if getTypeName returns null, no title is set and no load starts.
                val novelType = BookTagHelper.getTypeName(novelType)
                novelType?.let {
                    mViewBinding.titleBar.tvTitle.text = it
                    listKey = "${subTitle}_${novelType}_more"
                    adapter.pagePos =listKey
                    loadBooks()
                }
            } else if (mallIdInt >= 0) {
                showLoad()
                mViewBinding.titleBar.tvTitle.text = title
                listKey = "${title}_more"
                adapter.pagePos = listKey
                loadBooks()
            } else if (tags != null && tags!!.isNotEmpty()) {
                showLoad()
                mViewBinding.titleBar.tvTitle.text = title
                // Tags lists start at page 0, matching loadBooks and onRefresh.
                pageIndex = 0
                listKey = "${title}_${tags}_more"
                adapter.pagePos = listKey
                loadBooks()
            } else {
                ToastUtil.showToast("data is Empty ")
                finish()
            }
        } ?: run {
            ToastUtil.showToast("intent is Empty ")
            finish()
        }
    }

    companion object {
        /**
         * Defaults of -1 for novelType and mallId and null for tags let a caller choose one mode;
         * if several are set, novelType wins, then mallId.
         */
        fun start(
            context: Context, novelType: Int = -1, mallId: Int = -1, title: String? = "",
            tags: String? = null,
            tabId: String? = null,
            tabName: String? = null,
            page: String? = null,
            mallIdTracks: String? = null,
            subTitle: String? = null,
            lastNovelId: Long = 0,
            bannerId: Long = 0
        ) {
            val intent = Intent(context, BookBannerDetailActivity::class.java)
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
            intent.putExtra("bannerId",bannerId)
            context.startActivity(intent)
        }

        private fun onLoadSuccess(
            activity: BookBannerDetailActivity,
            loadState: Boolean,
            data: BaseModel<BookBannerDetailModel>
        ) {
            data.data?.let { model ->
                if (loadState)
                    activity.showBooks(model)
                else
                    activity.appendBooks(model)
                // One tracker is constructed on the first successful response. Its callback
                // resolves positions against all loaded pages, in the adapter's order.
                if (activity.exposureTracker == null) {
                    activity.exposureTracker = RecyclerExposureTracker(
                        activity.mViewBinding.recyclerView,
                        activity.lifecycle
                    ) { position ->
                        activity.trackShownNovel(position.toInt())

                    }
                }
            }

            activity.closeLoad()

        }

        private fun trackNovelShow(
            position: Long,
            model: BookBannerDetailModel,
            activity: BookBannerDetailActivity
        ) {
            // Bounds-checks pos against the page's novels. The novel id fills two event fields,
            // and mallIdInt is sent as text, which is "-1" when no mall id was passed.
            position.toInt().let { pos ->
                model.novels?.let { list ->
                    if ((list.isNotEmpty()) && pos < list.size) {
                        Trackers.sendTrackData(
                            RecNovelShowEvent(
                                activity.mallIdInt.toString(),
                                activity.listKey,
                                activity.tabId,
                                activity.tabName,
                                list[pos].mId.toString(),
                                list[pos].mId.toString(),
                                list[pos].traceId
                            )
                        )
                    }
                }
            }
        }

        /**
         * Receives a BaseModel response whose code and msg are logged. pageIndex stays unchanged,
         * so the next refresh or load-more asks for the same page.
         */
        private fun onLoadFailure(
            activity: BookBannerDetailActivity,
            loadState: Boolean,
            data: BaseModel<BookBannerDetailModel>
        ) {
            activity.updateLoadState(loadState)
            activity.closeLoad()
            SwLogger.error(TitleBarHelper.tag(activity), "bookBannerDetail fail, ${data.code}, ${data.msg}")
        }

        /**
         * Handles a thrown exception the same way onLoadFailure handles a failed response.
         */
        private fun onLoadError(
            activity: BookBannerDetailActivity,
            loadState: Boolean,
            error: Exception
        ) {
            activity.updateLoadState(loadState)
            activity.closeLoad()
            SwLogger.error(TitleBarHelper.tag(activity), "bookBannerDetail error, $error")
        }
    }

    private fun updateLoadState(loadState: Boolean) {
        // On a start-page failure the empty layout is hidden, and the network error layout appears
        // only when no books are shown yet; later-page failures just end the load-more spinner.
        if (loadState) {
            mViewBinding.emptyLayout.visibility = View.GONE
            if (adapter.itemCount == 0) {
                mViewBinding.netErrorLayout.visibility = View.VISIBLE
            }
            mViewBinding.smartRefreshLayout.finishRefresh()
        } else
            mViewBinding.smartRefreshLayout.finishLoadMore()
    }


    private fun appendBooks(data: BookBannerDetailModel) {
        val books = if (novelType >= 0)
            data.novels
        else if (tags != null && tags!!.isNotEmpty())
            data.novels
        else
            data.novels

        // An empty page neither adds to loadedPages nor advances pageIndex, keeping both in step
        // with the adapter.
        books?.let {
            if (books.isNotEmpty()) {
                adapter.appendBooks(books)
                loadedPages.add(data)
                pageIndex++
            }
        }
        mViewBinding.smartRefreshLayout.finishLoadMore()
        // A hasMore of 1 keeps load-more enabled; any other value turns it off.
        mViewBinding.smartRefreshLayout.setEnableLoadMore(data.hasMore == 1)
    }


    private fun showBooks(data: BookBannerDetailModel) {
        mViewBinding.netErrorLayout.visibility = View.GONE
        val books = data.novels
        // An empty or missing start page hides the list and shows the empty layout instead.
        if (books != null && books.isNotEmpty()) {
            mViewBinding.smartRefreshLayout.visibility = View.VISIBLE
            mViewBinding.emptyLayout.visibility = View.GONE
            adapter.setBooks(books)
            // Reset alongside setBooks so exposure positions keep matching adapter rows after a
            // refresh.
            loadedPages.clear()
            loadedPages.add(data)
            pageIndex++
            mViewBinding.smartRefreshLayout.finishRefresh()
            mViewBinding.smartRefreshLayout.setEnableLoadMore(data.hasMore == 1)
        } else {
            mViewBinding.smartRefreshLayout.visibility = View.GONE
            mViewBinding.emptyLayout.visibility = View.VISIBLE
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadBooks()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resets to the start page onCreate chose, so loadBooks computes loadState as true and the
        // result replaces the list.
        pageIndex = if (novelType >= 0)
            1
        else if (mallIdInt < 0 && tags != null && tags!!.isNotEmpty())
            0
        else
            1
        loadBooks()
    }
}
