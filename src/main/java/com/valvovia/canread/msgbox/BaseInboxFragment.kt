/*
 * Loads a paged inbox list from the server into a shared MsgBoxAdapter and switches the screen
 * between the list, an empty view and an error view. Every load goes through loadMessages, which
 * sends the saved lastId plus a cursor and routes the result to handleSuccess, handleFailure or
 * handleError. A cursor of 0 means a refresh that replaces the list; any other cursor appends a
 * page. Resume, pull-to-refresh and both retry buttons start from cursor 0, while load-more
 * continues from nextId.
 */
package com.valvovia.canread.msgbox

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.BookApi
import com.valvovia.canread.base.BaseFragment
import com.valvovia.canread.databinding.FragmentInboxBinding
import com.valvovia.canread.net.MsgShowEvent
import com.valvovia.canread.net.service.InboxMessageModel
import com.valvovia.canread.net.service.MsgBoxMessageItemModel
import com.valvovia.canread.util.SpaceItemDecoration
import com.valvovia.canread.views.RecyclerExposureTracker
import com.valvovia.tracker.Trackers
import com.valvovia.yaread.R
import com.welbefen.network.BaseModel
import com.welbefen.network.RetrofitManager
import logger.SwLogger
import com.scwang.smart.refresh.layout.api.RefreshLayout

abstract class BaseInboxFragment : BaseFragment<FragmentInboxBinding>(),
    OnRefreshLoadMoreListener {

    /**
     * Cursor for the next page, taken from the last successful response; it falls back to 0 when
     * the response has none.
     */
    private var nextId: Long = 0
    /**
     * Sent as the first argument of every request; onRefresh and onResume reset it to 0 before
     * loading.
     */
    private var lastId: Long = 0
    val adapter: MsgBoxAdapter = MsgBoxAdapter()
    /**
     * Only the first resume shows the loading indicator; later resumes reload without it.
     */
    private var firstLoad = true

    /**
     * This is the adapter's own list, so any change here needs an adapter notify before it appears
     * on screen.
     */
    private val items get() = adapter.items

    /**
     * Both the refresh and load-more animations are stopped because the failed request may have
     * come from either gesture.
     */
    private fun finishLoading(isRefresh: Boolean) {
        hideLoad()
        viewBinding.f.finishRefresh()
        viewBinding.f.finishLoadMore()
        // 刷新时如果出错则显示错误
        if (isRefresh) {
            viewBinding.c.visibility = View.VISIBLE
            viewBinding.f.visibility = View.GONE
        }
    }

    protected open fun onMessagesLoaded() {
    }

    /**
     * Reloads from cursor 0 but keeps the current lastId, unlike onRefresh and onResume, which
     * reset it first.
     */
    private fun retryLoad(view: View) {
        showLoad()
        loadMessages(0)
    }

    private fun onEmptyRetry() {
        showLoad()
        loadMessages(0)
    }

    /**
     * Positions outside the list are ignored, for example index 5 when items holds 3.
     */
    private fun trackItemShow(index: Int) {
        if (index >= 0 && index < items.size) {
            val item = items[index]
            Trackers.sendTrackData(
                MsgShowEvent(
                    item.msgId.toString(),
                    item.type.toString(),
                    ""
                )
            )
            Log.e(
                "inboxShow",
                item.msgId.toString() + "," + item.type
            )
        }
    }

    private fun handleSuccess(
        cursor: Long,
        isRefresh: Boolean,
        model: BaseModel<InboxMessageModel>
    ) {
        // A response without data is handled like a failed request.
        if (model.data == null) {
            SwLogger.errorCaller(
                ("getInBoxMessages:$cursor fail, errorCode:${model.code} errorMsg:${model.msg}")
            )
            finishLoading(isRefresh)
            return
        }
        hideLoad()
        nextId = model.data?.nextId ?: 0L
        lastId = model.data?.lastId ?: 0L
        // Load-more stays enabled only when hasMore is exactly 1.
        viewBinding.f.setEnableLoadMore(model.data!!.hasMore == 1)
        viewBinding.c.visibility = View.GONE

        if (isRefresh) {
            viewBinding.f.finishRefresh()
            // The list is cleared only on a refresh, so a load-more page is appended to what is
            // already shown.
            items.clear()
        } else {
            viewBinding.f.finishLoadMore()
        }
        items.addAll(model.data?.items ?: ArrayList())
        // Checked after the merge, so an empty later page still leaves the earlier items visible.
        if (items.isEmpty()) {
            viewBinding.b.visibility = View.VISIBLE
            viewBinding.f.visibility = View.GONE
        } else {
            viewBinding.b.visibility = View.GONE
            viewBinding.f.visibility = View.VISIBLE
        }

        adapter.notifyDataSetChanged()
        onMessagesLoaded()
    }

    private fun handleFailure(
        cursor: Long,
        isRefresh: Boolean,
        model: BaseModel<InboxMessageModel>
    ) {
        SwLogger.errorCaller(
            ("getInBoxMessages:$cursor fail, errorCode:${model.code} errorMsg:${model.msg}")
        )
        finishLoading(isRefresh)
    }

    private fun handleError(
        cursor: Long,
        isRefresh: Boolean,
        e: Exception
    ) {
        SwLogger.errorCaller(
            ("getInBoxMessages:$cursor error, $e")
        )
        finishLoading(isRefresh)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun loadMessages(cursor: Long) {
        // Example: onResume passes 0, so isRefresh is true and the list is replaced; onLoadMore
        // with nextId 57 appends instead. A nextId of 0 from the server would also count as a
        // refresh.
        val isRefresh = cursor == 0L

        RetrofitManager.request(
            service = BookApi::class.java,
            block = { getInboxMessages(lastId, cursor) },
            onSuccess = { model -> handleSuccess(cursor, isRefresh, model) },
            onFailed = { model -> handleFailure(cursor, isRefresh, model) },
            onError = { e -> handleError(cursor, isRefresh, e) },
            scope = lifecycleScope,
        )
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadMessages(nextId)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        nextId = 0L
        lastId = 0L
        loadMessages(0L)
    }

    override fun onResume() {
        super.onResume()
        if (firstLoad) {
            showLoad()
            firstLoad = false
        }
        // Every resume reloads from the first page and replaces the list.
        nextId = 0L
        lastId = 0L
        loadMessages(0L)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment itself receives both the refresh and the load-more callbacks.
        viewBinding.f.setOnRefreshLoadMoreListener(this)

        // 初始化 RecyclerView
        viewBinding.e.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.e.adapter = adapter
        val itemDecoration = SpaceItemDecoration(
            0f,
            12f
        )
        viewBinding.e.addItemDecoration(itemDecoration)

        // 初始化 ErrorWidget
        viewBinding.c.setOnRefreshClickListener {
            // 重试逻辑，可以调用加载消息的方法
            retryLoad(it)
        }
        // 初始化 Empty View
        viewBinding.b.setText(getString(R.string.h3))
        viewBinding.b.setOnRefreshClickListener {
            onEmptyRetry()
        }

        // Reports item positions as they come into view and is tied to the fragment lifecycle;
        // each position goes through trackItemShow's bounds check.
        RecyclerExposureTracker(
            viewBinding.e,
            lifecycle
        ) {
            trackItemShow(it.toInt())
        }
    }

    override fun createViewBinding(inflater: LayoutInflater): FragmentInboxBinding {
        return FragmentInboxBinding.inflate(inflater)
    }
}
