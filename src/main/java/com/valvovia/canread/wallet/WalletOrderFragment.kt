/*
 * Shows the user's payment orders in a wallet tab, combining pages fetched from BookUnlockApi with
 * purchases found locally and through BillingManager. A refresh resets the paging cursor, rebuilds
 * purchaseItems from PaymentOrderStore, starts two billing queries and then requests the first
 * page; each billing result is posted to the RecyclerView and redraws the list through
 * refreshList, as does the server reply. Load-more asks for the page after queryParams.nextId and
 * appends it. refreshList also switches the empty view, enables paging only at 20 or more rows,
 * and updates tab 2 of the host WalletActivity.
 */
package com.valvovia.canread.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.BookUnlockApi
import app.services.BillingManager
import com.valvovia.canread.base.BaseFragment
import com.valvovia.canread.databinding.FragmentWalletBinding
import com.valvovia.canread.net.service.PaymentOrderModel
import com.valvovia.canread.net.service.QueryOrderItem
import com.valvovia.canread.net.service.QueryOrderParams
import com.valvovia.canread.util.SpaceItemDecoration
import com.valvovia.plugin.pay.PaymentOrderStore
import com.valvovia.user.LoginStorage
import com.welbefen.isolate.gg.isolatebase.billing.CopyPurchase
import com.welbefen.network.RetrofitManager
import com.valvovia.canread.helper.TitleBarHelper
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import logger.SwLogger
import app.account.AppPreferences
import app.billing.callback.PurchaseListener

class WalletOrderFragment : BaseFragment<FragmentWalletBinding>(), OnRefreshLoadMoreListener {

    companion object {

        fun newInstance(): WalletOrderFragment {
            return WalletOrderFragment()
        }
    }


    /**
     * Latest first page from the server; set to null when a refresh fails, so refreshList then
     * shows only the purchase entries.
     */
    private var orderModel: PaymentOrderModel? = null
    /**
     * nextId is the paging cursor: 0 on refresh, then the lastId of each reply.
     */
    private val queryParams = QueryOrderParams(0)
    private val adapter by lazy { createAdapter() }
    /**
     * True until the first refreshList after creation or reload; that call reports the newest
     * row's time to the tab, later calls hide the tab dot instead.
     */
    private var firstLoad = true
    /**
     * Purchase entries keyed by stored order id or by profileId from billing results; a later
     * entry with the same key replaces the earlier one.
     */
    private val purchaseItems = HashMap<String, QueryOrderItem>()
    /**
     * Read once when the fragment is constructed and used to keep only purchases of this account.
     */
    private val accountId = LoginStorage.getLoginUid().toString()

    /**
     * showLoading only shows the loading view once the request block runs; every outcome path
     * below ends in hideLoad, directly or through refreshList.
     */
    private fun getOrders(isRefresh: Boolean, showLoading: Boolean = false) {
        if (isRefresh) {
            // A refresh restarts paging and rebuilds purchases before the request, so billing
            // results may redraw the list before or after the server reply.
            queryParams.nextId = 0
            loadPurchases()
        }

        RetrofitManager.request(
            BookUnlockApi::class.java,{
                if (showLoading) showLoad()
                getPaymentOrder(queryParams.nextId)
            },{
                hideLoad()
                val list = it.items
                if (isRefresh) {
                    orderModel = it
                    refreshList()
                } else {
                    viewBinding.refreshLayout.finishLoadMore()

                    adapter.addItems(it.items)
                    // Load-more stays enabled only after a full page: 20 or more items allow
                    // another request, while fewer or a null list end paging.
                    val len = if (list == null) 0 else list.size
                    viewBinding.refreshLayout.setEnableLoadMore(len >= 20)
                }

                // Cursor for the next load-more, taken from every successful reply including a
                // refresh.
                queryParams.nextId = it.lastId
            },{
                // Both failure callbacks act alike: a failed refresh clears orderModel and
                // redraws, so the list falls back to purchase entries and may show the empty view;
                // a failed load-more only stops the footer spinner.
                if (isRefresh) {
                    orderModel = null
                    refreshList()
                } else {
                    hideLoad()
                    viewBinding.refreshLayout.finishLoadMore()
                }
                SwLogger.error(TitleBarHelper.tag(this),"queryFlowing fail")
            }, null, null, {
                if (isRefresh) {
                    orderModel = null
                    refreshList()
                } else {
                    hideLoad()
                    viewBinding.refreshLayout.finishLoadMore()
                }
                SwLogger.error(TitleBarHelper.tag(this),"queryFlowing error, $it")
            }
        )
    }

    override fun createViewBinding(inflater: LayoutInflater): FragmentWalletBinding {
        return FragmentWalletBinding.inflate(layoutInflater)
    }

    private fun createAdapter(): OrderFlowAdapter {
        return OrderFlowAdapter()
    }

    /**
     * Before the view exists this only resets firstLoad; the load then happens in onViewCreated.
     */
    fun reload() {
        firstLoad = true
        if (isCreated()) {
            getOrders(true, true)
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        getOrders(false)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Pull to refresh also asks the host, when it is a WalletActivity, to reload coins.
        getOrders(true)
        (context as? WalletActivity)?.requestCoins()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewBinding.recycler.layoutManager = LinearLayoutManager(context)
        viewBinding.recycler.addItemDecoration(
            SpaceItemDecoration(
                16f,
                12f
            )
        )
        viewBinding.recycler.adapter = adapter

        viewBinding.refreshLayout.setOnRefreshLoadMoreListener(this)
        viewBinding.netErrorLayout.setOnRefreshClickListener {
            getOrders(true, true)
        }
        viewBinding.emptyLayout.setOnRefreshClickListener {
            getOrders(true, true)
        }

        // Initial load with the loading view; as a refresh it also queries purchases.
        getOrders(true, true)


    }

    private fun refreshList() {
        hideLoad()
        viewBinding.refreshLayout.finishRefresh()

        // Server orders and purchase entries go to the adapter together; how they are merged is up
        // to OrderFlowAdapter.
        adapter.setItems(orderModel?.items, purchaseItems.values)
        if (adapter.itemCount == 0) {
            viewBinding.emptyLayout.visibility = View.VISIBLE
            viewBinding.refreshLayout.visibility = View.GONE
        } else {
            viewBinding.emptyLayout.visibility = View.GONE
            viewBinding.refreshLayout.visibility = View.VISIBLE
        }
        // Counts all rows including purchase entries, so 20 or more in total enables load-more.
        viewBinding.refreshLayout.setEnableLoadMore(adapter.itemCount >= 20)
        val tab = context as? WalletActivity
        if (firstLoad) {
            firstLoad = false
            val first = adapter.items.let { if (it.isEmpty()) null else it[0] }
            // Passes the first row's createdAtUnix, or 0 when the list is empty.
            tab?.updateTabTime(2, first?.createdAtUnix ?: 0)
        } else {
            tab?.setTabDotVisible(2, false)
        }
        // Records in milliseconds when this tab's list was last drawn.
        AppPreferences.walletReadTime3 = System.currentTimeMillis()
    }

    /**
     * Uses the first product id only; for example yaread_coin_usd4.99 sets amount 4.99 and 500
     * coins, and an id not listed leaves both fields as QueryOrderItem created them.
     */
    private fun fillProductPrice(purchase: CopyPurchase, item: QueryOrderItem) {
        if (purchase.productList?.isNotEmpty() == true) {
            when (purchase.productList!![0]) {
                "yaread_coin_usd0.99" -> {
                    item.amount = 0.99f
                    item.coins = 100
                }
                "yaread_coin_usd1.99" -> {
                    item.amount = 1.99f
                    item.coins = 200
                }
                "yaread_coin_usd2.99" -> {
                    item.amount = 2.99f
                    item.coins = 300
                }
                "yaread_coin_usd4.99" -> {
                    item.amount = 4.99f
                    item.coins = 500
                }
                "yaread_coin_usd9.99" -> {
                    item.amount = 9.99f
                    item.coins = 1000
                }
                "yaread_coin_usd19.99" -> {
                    item.amount = 19.99f
                    item.coins = 2000
                }
                "yaread_coin_usd29.99" -> {
                    item.amount = 29.99f
                    item.coins = 3000
                }
                "yaread_coin_usd49.99" -> {
                    item.amount = 49.99f
                    item.coins = 5000
                }
                "yaread_coin_usd99.99" -> {
                    item.amount = 99.99f
                    item.coins = 10000
                }
            }
        }
    }

    /**
     * Stored consumed purchases are added at once with status 3 under their order id; billing
     * results arrive later and add status 1 or 2.
     */
    private fun loadPurchases() {
        purchaseItems.clear()
        PaymentOrderStore.getOrderIds().forEach {
            PaymentOrderStore.getConsumedPurchase(it)?.let { p ->
                purchaseItems[it] = buildOrderItem(p, it, 3)
            }
        }

        BillingManager.queryPurchases("PRODUCT_IN_APP",
            object : PurchaseListener {
                override fun onPurchasesResult(code: Int, msg: String, productType: String, purchases: List<CopyPurchase>) {
                    postPurchases(code, purchases, true)
                }
            })
        BillingManager.queryPurchases("PRODUCT_SUBS",
            object : PurchaseListener {
                override fun onPurchasesResult(code: Int, msg: String, productType: String, purchases: List<CopyPurchase>) {
                    postPurchases(code, purchases, false)
                }
            })
    }

    private fun postPurchases(code: Int, purchases: List<CopyPurchase>, inapp: Boolean) {
        // View.post runs applyPurchases on the main thread, where purchaseItems and the views are
        // updated.
        viewBinding.recycler.post {
            applyPurchases(code, purchases, inapp)
        }
    }

    /**
     * A nonzero code adds nothing but still redraws the list.
     */
    private fun applyPurchases(code: Int, purchases: List<CopyPurchase>, inapp: Boolean) {
        // code 0: query succeeded; purchase state 1: purchased
        if (code == 0) {
            purchases.forEach {
                // 只取当前帐号的订单
                val aid = it.accountId
                val isSame = aid == null || aid == accountId
                if (it.purchaseState == 1 && isSame) {
                    val productId = it.profileId ?: ""
                    // A subscription is added with status 1 only while unacknowledged; an in-app
                    // purchase that passes the checks gets status 2.
                    if (!inapp) {
                        if (!it.isAcknowledged) {
                            purchaseItems[productId] = buildOrderItem(it, productId, 1)
                        }
                    } else {
                        purchaseItems[productId] = buildOrderItem(it, productId, 2)
                    }
                }
            }
        }
        refreshList()
    }

    private fun buildOrderItem(it: CopyPurchase, productId: String, pay: Int): QueryOrderItem {
        val item = QueryOrderItem()
        item.paymentStatus = pay
        // purchaseTime is in milliseconds and is stored in seconds, so 1700000000123 becomes
        // 1700000000, the unit createdAtUnix uses elsewhere.
        item.createdAtUnix = it.purchaseTime / 1000
        item.outTradeNo = it.orderId
        fillProductPrice(it, item)

        return item
    }




}
