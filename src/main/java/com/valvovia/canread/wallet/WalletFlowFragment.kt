/*
 * Shows one type of balance flow as a paged list with pull-to-refresh and load-more, fetched from
 * the balance-flow API with a cursor id. requestData is the single entry point: a refresh resets
 * the cursor and replaces the list, while load-more appends and continues from the cursor of the
 * previous response. After each success the next cursor is stored, and load-more stays enabled
 * only for full pages. A failed refresh switches to the error layout. On the first successful
 * refresh the hosting wallet activity gets the newest item's time for its tab, and every
 * successful refresh records this flow type's read time in preferences.
 */
package com.valvovia.canread.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.account.AppPreferences
import app.api.BookUnlockApi
import com.valvovia.canread.base.BaseFragment
import com.valvovia.canread.databinding.FragmentWalletBinding
import com.valvovia.canread.net.service.BalanceFlowModel
import com.valvovia.canread.util.SpaceItemDecoration
import com.welbefen.network.RetrofitManager
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import logger.SwLogger
import com.scwang.smart.refresh.layout.api.RefreshLayout

class WalletFlowFragment: BaseFragment<FragmentWalletBinding>(), OnRefreshLoadMoreListener {
    companion object {
        /**
         * The flow type travels in the arguments bundle, so it survives fragment recreation; the
         * adapter and the API call both read it.
         */
        fun newInstance(flowType: Int): WalletFlowFragment = WalletFlowFragment().apply {
            arguments = Bundle().apply {
                putInt("flow_type", flowType)
            }
        }
    }

    private val flowType: Int by lazy {
        arguments?.getInt("flow_type") ?: 1
    }
    private val adapter: CoinFlowAdapter by lazy {
        CoinFlowAdapter(flowType)
    }
    /**
     * Id sent with the next request; refreshes reset it to 0 before asking for the first page.
     */
    private val cursor = PageCursor()
    private var firstLoad = true

    class PageCursor {
        var nextId: Long = 0

        fun reset() {
            nextId = 0
        }
    }

    override fun createViewBinding(inflater: LayoutInflater): FragmentWalletBinding {
        return FragmentWalletBinding.inflate(inflater)
    }

    /**
     * Makes the next successful refresh count as a first load again, so the tab time is sent once
     * more; without a view, onViewCreated does the loading.
     */
    fun resetAndReload() {
        firstLoad = true
        if (isCreated()) {
            requestData(true, true)
        }
    }

    /**
     * isRefresh chooses between replacing and appending and decides which indicator is finished;
     * showLoading only adds the loading overlay.
     */
    fun requestData(isRefresh: Boolean, showLoading: Boolean) {
        if (isRefresh) {
            cursor.reset()
        }
        RetrofitManager.request(
            BookUnlockApi::class.java,
            { api ->
                if (showLoading) {
                    // The overlay appears when the call is built, and every success or failure
                    // path hides it again.
                    showLoad()
                }
                api.getBalanceFlow(flowType, cursor.nextId)
            },
            onSuccess = fun(bean: BalanceFlowModel) {
                hideLoad()
                if (isRefresh) {
                    viewBinding.refreshLayout.finishRefresh()
                    adapter.setItems(bean.items)
                    viewBinding.netErrorLayout.visibility = View.GONE
                    // The newest item is the first of a fresh page, or null for a null or empty
                    // page, in which case the empty layout replaces the list.
                    val latestItem = bean.items?.takeIf { it.isNotEmpty() }
                        ?.let { items ->
                            viewBinding.emptyLayout.visibility = View.GONE
                            viewBinding.refreshLayout.visibility = View.VISIBLE
                            return@let items[0]
                        } ?: run {
                        viewBinding.emptyLayout.visibility = View.VISIBLE
                        viewBinding.refreshLayout.visibility = View.GONE
                        null
                    }
                    // If the host is not a WalletActivity, the tab updates are skipped.
                    val wa = context as? WalletActivity
                    if (firstLoad) {
                        firstLoad = false
                        // Flow type 1 maps to tab 0 and any other type to tab 1; an empty first
                        // page sends time 0.
                        val tabIndex = if (this.flowType == 1) 0 else 1
                        wa?.updateTabTime(tabIndex, latestItem?.createdAtUnix ?: 0L)
                    } else {
                        wa?.setTabDotVisible(2, false)
                    }
                    if (flowType == 1) {
                        AppPreferences.walletReadTime1 = System.currentTimeMillis()
                    } else {
                        AppPreferences.walletReadTime2 = System.currentTimeMillis()
                    }
                } else {
                    viewBinding.refreshLayout.finishLoadMore()
                    adapter.appendItems(bean.items)
                }
                // 满一页才允许继续加载更多
                viewBinding.refreshLayout.setEnableLoadMore((bean.items?.size ?: 0) >= 20)

                // Stored after both branches, so the next load-more continues where this page
                // ended.
                cursor.nextId = bean.nextId
            },
            onFailed = fun(bean: BalanceFlowModel) {
                // The cursor is left unchanged here, so a retry asks for the same page again.
                updateLoadingState(isRefresh)
                SwLogger.errorCaller("queryFlowing fail")
            },
            onError = fun(e: Exception) {
                updateLoadingState(isRefresh)
                SwLogger.errorCaller("queryFlowing error, $e")
            }
        )
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        requestData(false, false)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Pull-to-refresh also asks the activity to reload the coin balance; no overlay is shown
        // because the refresh indicator is already visible.
        requestData(true, false)
        val wa = context as? WalletActivity
        wa?.requestCoins()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewBinding.recycler.layoutManager = LinearLayoutManager(context)
        viewBinding.recycler.addItemDecoration(SpaceItemDecoration(v_space = 16f))
        viewBinding.recycler.adapter = adapter
        viewBinding.refreshLayout.setOnRefreshLoadMoreListener(this@WalletFlowFragment)
        // Both retry buttons perform a refresh without the overlay.
        viewBinding.netErrorLayout.setOnRefreshClickListener {
            requestData(true, false)
        }
        viewBinding.emptyLayout.setOnRefreshClickListener {
            requestData(true, false)
        }

        requestData(true, true)
    }

    private fun updateLoadingState(isRefresh: Boolean) {
        hideLoad()
        if (isRefresh) {
            // A failed refresh hides the list and shows the error layout, while a failed load-more
            // only stops its indicator and keeps the loaded items.
            viewBinding.refreshLayout.visibility = View.GONE
            viewBinding.netErrorLayout.visibility = View.VISIBLE
            viewBinding.emptyLayout.visibility = View.GONE
            viewBinding.refreshLayout.finishRefresh()
        } else {
            viewBinding.refreshLayout.finishLoadMore()
        }
    }
}
