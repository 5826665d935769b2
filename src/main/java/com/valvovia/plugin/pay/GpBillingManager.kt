/*
 * Drives in-app purchases and subscriptions through the platform billing service and reports each
 * result to the UI and to analytics. A purchase starts at createOrderAndPay, which asks the server
 * for an order. The flow then moves through startPaymentFlow, startPayment and launchPay to the
 * purchase sheet. Results come back through onPurchasesUpdated, then handlePurchases, then
 * acknowledgePurchase or consumePurchase, and last confirmOrder, which tells the server to deliver
 * the goods. Shared state is the weakly held UI callback, the connection and launch flags, and a
 * persisted list of order ids. Orders that were paid but not yet confirmed can be finished later
 * by onConnectedRetry, retryOrder and retryPendingOrder.
 */
package com.valvovia.plugin.pay

import com.valvovia.plugin.event.pixel.PixelEventBase
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.valvovia.canread.wallet.WalletActivity
import com.valvovia.common.AppConfig
import com.valvovia.common.BaseModelNan
import com.valvovia.common.NetworkChangedEvent
import com.valvovia.tracker.Trackers
import com.valvovia.user.LoginStorage
import com.valvovia.util.ToastUtil
import com.valvovia.yaread.R
import com.welbefen.isolate.gg.isolatebase.billing.CopyPurchase
import com.welbefen.network.BaseModel
import com.welbefen.network.RetrofitManager
import com.welbefen.network.TryStrategy
import executor.ExecutorProvider
import app.billing.callback.AcknowledgeCallback
import app.billing.callback.BillingSetupCallback
import app.billing.callback.ConsumeCallback
import app.billing.callback.PurchaseFlowCallback
import app.billing.callback.PurchaseListener
import app.billing.callback.PurchaseUpdateListener
import app.billing.callback.ProductDetailsCallback
import logger.SwLogger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.services.BillingManager
import app.services.FirebaseServiceHolder
import app.services.GoogleSignInManager
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * 谷歌支付
 */
object GpBillingManager {

    /**
     * Only a compareAndSet from 0 to 1 in connectGP may start a connection, so concurrent callers
     * cannot open two. A successful setup leaves it at 2, which blocks further startConnection
     * calls until a failure or a disconnect sets it back to 0.
     */
    private val connectState = AtomicInteger(0)//连接状态记录：0：未连接；1：已发起连接，连接中；2：已完成连接
    private val mainHandler = Handler(Looper.getMainLooper())//主线程Handler
    /**
     * Counts calls to connectGP that got past the limit check. After the sixth counted call, later
     * calls stop at that check, and nothing in this object lowers the count.
     */
    private var connectAttempts = AtomicInteger()//已尝试连接次数

    /**
     * Weak so that a finished screen can be collected. Every UI notice goes through get(), which
     * means a callback that has already been collected silently gets no result.
     */
    private var payCallbackRef: WeakReference<PayCallback2>? = null

    /**
     * Lets launchPay ask for product details only once. The first onProductNotFound sets it true
     * and queries details; a second miss while it is still true reports failure. It is reset when
     * a launch starts and when a pending pay fails.
     */
    private var launching = false //已重新查询过product信息
    /**
     * Set when the purchase sheet opens and read once by onPurchasesUpdated, which clears it. Any
     * later update for the same flow therefore sees null tracking data.
     */
    private var pendingTrackInfo: PayTrackInfo? = null

    /**
     * Billing is wired up only when the Firebase services report that they are available;
     * otherwise there is no listener, no connection and no EventBus subscription.
     */
    init {
        if (FirebaseServiceHolder.isAvailable()) {
            BillingManager.initialize(Utils.getApp(), object : PurchaseUpdateListener {
                override fun onPurchasesUpdated(
                    resultCode: Int,
                    message: String,
                    purchases: List<CopyPurchase>?
                ) {
                    this@GpBillingManager.onPurchasesUpdated(
                        resultCode,
                        message,
                        purchases
                    )
                }
            })//初始化GP
            // Connects at startup without toasts and without a pending purchase. When the
            // connection succeeds, onConnectedRetry runs and sweeps any unfinished purchases.
            connectGP(false, null)

            // Subscribes onMessageEvent so that each network change retries the connection and the
            // order sweep.
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Shared by queryOwnedPurchases for both product types. It completes purchases found outside a
     * live purchase flow: each subscription with state 1 that is not acknowledged gets
     * acknowledged, and each non-subscription purchase with state 1 gets consumed. Both paths use
     * tracking data built from the purchase's own profileId and are marked as not manual.
     */
    private val purchaseUpdateListener = object : PurchaseListener {
        override fun onPurchasesResult(
            responseCode: Int,
            responseMsg: String,
            productType: String,
            purchases: List<CopyPurchase>
        ) {
            SwLogger.debug("GpBillingManager", "查询已支付未消耗订单: rsp=$responseCode, msg=$responseMsg, size=${purchases.size}")
            if (responseCode == 0) {
                for (item in purchases) {
                    SwLogger.debug(
                        "GpBillingManager", "gpId: ${item.orderId},"
                                                                   + " orderId: ${item.profileId}, isAcknowledged: ${item.isAcknowledged}"
                    )
                    if (item.purchaseState == 1) {
                        // The product type echoed back by the query chooses the path, not the
                        // purchase's product list as in handlePurchases.
                        if (productType == "PRODUCT_SUBS") {
                            if (!item.isAcknowledged) {//未确认
                                acknowledgePurchase(item, PayTrackInfo(false, item.profileId, false))
                            }
                        } else {
                            consumePurchase(item, PayTrackInfo(true, item.profileId, false))
                        }
                    }
                }
            }
        }
    }
    /**
     * Guards launchPay against a second concurrent launch. onLaunchResult keeps it true only when
     * the sheet opened (code 0). It is cleared by onPurchasesUpdated and by onProductNotFound.
     */
    private var fetchingProductInfo = AtomicBoolean(false) //支付流程进行中
    /**
     * Loaded once when the object is created and kept in memory. saveOrderForRetry and removeOrder
     * change it and write it back through PaymentOrderStore each time.
     */
    private val pendingOrderIds = PaymentOrderStore.getOrderIds()

    //controls
    private fun showNotSupportToast() {
        ToastUtil.showToast(R.string.gk)
    }

    private fun showPayLoadingFromRef() {
        payCallbackRef?.get()?.showPayLoading()
    }

    //events
    //网络连接变更事件
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onMessageEvent(event: NetworkChangedEvent) {
        // EventBus calls this on a background thread (ASYNC), so it may end up running connectGP's
        // work inline on that thread.
        SwLogger.info("GpBillingManager", "onMessageEvent, net connect")
        onConnectedRetry()
    }

    //disconnect mgr
    //重连失败上报
    private fun reportConnectFailure(code: Int, msg: String, needTips: Boolean) {
        // Always sends a connection-failure event with fixed code 3000 and the status code and
        // message. The toast is optional and is posted to the main thread because this can run on
        // a worker thread.
        Trackers.sendTrackData(GpConnect(3000, "not support gp", code, msg))
        if (needTips) {
            mainHandler.post { showNotSupportToast() }
        }
    }

    //google service mgr
    val billingResponseCode: Int
        get() {
            // Any exception from the status check becomes -1000. That value is not 0, so
            // isGpSupported reports false instead of throwing.
            return try {
                GoogleSignInManager.getPlayServicesStatus(Utils.getApp())
            } catch (e: Exception) {
                -1000
            }
        }

    /**
     * An empty string stands in for the message when the lookup throws, so callers can always
     * build their tracking records.
     */
    fun getResponseMessage(googleResCode: Int): String {
        return try {
            GoogleSignInManager.getErrorMessage(googleResCode)
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * True only when Firebase services are available and the Play Services status is 0.
     */
    fun isGpSupported(): Boolean {
        return if (!FirebaseServiceHolder.isAvailable()) {
            false
        } else billingResponseCode == 0
    }

    //request mgr
    private fun isSubscription(item: CopyPurchase): Boolean {
        // Only the first product id is checked. A purchase with a null or empty product list
        // counts as not a subscription and is treated as a one-time purchase.
        return !item.productList.isNullOrEmpty() && BillingManager.isSubscribed(item.productList!![0])
    }

    //connect mgr

    /**
     * @param needTips 服务未就绪时，是否提示
     * @param paddingPay 服务已就绪时，发起支付
     */
    private fun connectGP(
        needTips: Boolean,
        paddingPay: PaddingPay?
    ) {
        // Checks run in order: services available, attempt limit, service status, already
        // connected, and finally the single-connector state. Only a caller that passes all of them
        // calls startConnection.
        val runnable = Runnable {
            SwLogger.warn("GpBillingManager", "connectGP")
            if (!FirebaseServiceHolder.isAvailable()) {
                return@Runnable
            }
            // Example: with the count at 5 the check passes and the count becomes 6; the next call
            // sees 6 > 5 and returns. The toast and the log appear only when the caller asked for
            // tips.
            if (connectAttempts.get() > 5) {
                if (needTips) {
                    ToastUtil.showToast(Utils.getApp().getString(R.string.gl))
                    SwLogger.info("GpBillingManager", "connectGP 连接次数超限: " + connectAttempts.get())
                }
                return@Runnable
            }
            connectAttempts.incrementAndGet()
            // The service status is read again on every attempt. A nonzero code is reported and
            // stops the attempt before any connection is made.
            val code = billingResponseCode
            val msg = getResponseMessage(code) //gp service connect resultCode
            if (code != 0) { //gp service is disable
                reportConnectFailure(code, msg, needTips)
                return@Runnable
            }
            // A ready client needs no new connection. The pending purchase, if any, is not
            // launched here, because startPayment only passes one when the client is not ready.
            if (BillingManager.isReady()) {//已就绪
                return@Runnable
            }
            val unExpect = 0
            val expect = 1
            // Fails when another connection is in progress (1) or has already completed (2). In
            // both cases this call does nothing, and a paddingPay passed in is dropped.
            if (!connectState.compareAndSet(unExpect, expect)) {
                return@Runnable
            }
            SwLogger.warn("GpBillingManager", "real start connect")
            BillingManager.startConnection(object : BillingSetupCallback {
                override fun onBillingSetupFinished(responseCode: Int, responseMsg: String) {
                    SwLogger.debug("GpBillingManager", "onBillingSetupFinished: rsp=$responseCode, msg=$responseMsg")
                    // On success, held purchases are swept first and then the deferred purchase is
                    // launched. The state becomes 2 only after both calls return.
                    if (responseCode == 0) {
                        onConnectedRetry() //连接成功，核对未处理订单
                        paddingPay?.launchPay()
                        connectState.set(2)
                    } else {
                        SwLogger.info("GpBillingManager", "连接谷歌支付失败")
                        notifyPaddingFailure(
                            paddingPay,
                            "1.1",
                            responseCode.toString(),
                            responseMsg,
                            responseCode
                        )
                        Trackers.sendTrackData(
                            GpConnect(
                                responseCode,
                                responseMsg,
                                code,
                                msg
                            )
                        )
                        // Setting the state back to 0 lets a later connectGP call try again,
                        // within the attempt limit.
                        connectState.set(unExpect)
                    }
                }

                // Reconnects at once, but only while a visible activity exists that is neither
                // finishing nor destroyed. Otherwise the next network change or purchase
                // reconnects.
                override fun onBillingServiceDisconnected() {
                    SwLogger.warn("GpBillingManager", "onBillingServiceDisconnected")
                    connectState.set(unExpect)
                    val topActivity =
                        ActivityUtils.getTopActivity()
                    if (topActivity != null && !topActivity.isFinishing && !topActivity.isDestroyed) {
                        connectGP(
                            false,
                            null
                        )
                    }
                }
            })
        }
        //主线程中切到后台线程发起连接
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Connection work is moved off the main thread. On any other thread it runs inline,
            // which makes the call synchronous for that caller.
            ExecutorProvider.get().execute(runnable)
        } else {
            runnable.run()
        }
    }

    /**
     * When the client is ready, owned purchases are queried and saved orders are re-confirmed.
     * When it is not, a connection is requested, and a successful connection calls back into this
     * method.
     */
    fun onConnectedRetry() {
        if (BillingManager.isReady()) { //已连接，核对未处理订单
            queryOwnedPurchases()
            retryUnconfirmedOrders()
        } else {
            connectGP(false, null)
        }
    }

    /**
     * Receives the server order from onCreateOrderSuccess. Results reach the callback as the
     * states listed on PayCallback2: state 1 when an order exists, and state -1 through
     * reportCreateOrderFailure when support or the order is missing.
     */
    fun startPaymentFlow(
        activity: Activity,
        payment: PaymentProduct,
        callback: PayCallback2,
        bookId: Long?,
        fromApp: String,
        order: CreateOrderModel?
    ) {
        // When the service is unsupported, the callback is not stored, so later weak-callback
        // notices reach whatever screen was registered before.
        if (!isGpSupported()) { //服务不可用
            SwLogger.info("GpBillingManager", "开始支付失败，不支持谷歌支付")
            showNotSupportToast()
            reportCreateOrderFailure(
                callback,
                payment,
                "2000",
                "not support gp",
                fromApp
            )
            return
        }
        SwLogger.info("GpBillingManager", "开始支付")
        // Replaces any earlier screen's callback; from here on, all callback-based notices go to
        // this caller.
        payCallbackRef = WeakReference(callback)
        if (order != null) {
            SwLogger.info(
                "GpBillingManager", "create order success, orderId: " + order.orderId
                                                                           + ", productId: "
                                                                           + order.productId
            )
            PixelEventBase.trackCheckoutStart(bookId, order.orderId, payment.price)
            val trackInfo =
                PayTrackInfo(
                    payment.coins.toString(),
                    fromApp,
                    payment.isInAppPayment,
                    order.orderId,
                    bookId,
                    payment.price,
                    payment.channelName
                )
            // Reports state 1 (order created) before the billing launch, using the order id
            // returned by the server.
            callback.onPayResult(1, trackInfo.isInApp, order.orderId, payment.channelName)
            // The PaymentProduct's in-app flag chooses the product type string: true gives
            // "PRODUCT_IN_APP" and false gives "PRODUCT_SUBS".
            startPayment(
                activity, if (trackInfo.isInApp) {
                    "PRODUCT_IN_APP"
                } else {
                    "PRODUCT_SUBS"
                },
                order,
                trackInfo
            )
        } else {
            callback.dismissPayLoading()
            SwLogger.info("GpBillingManager", "createOrder fail, no data")
            reportCreateOrderFailure(
                callback,
                payment,
                "-1",
                "order model is none!",
                fromApp
            )
        }
    }

    /**
     * Ends silently on a destroyed or finishing activity, with no callback and no tracking, so the
     * screen's loading state is left as it is.
     */
    private fun startPayment(
        activity: Activity,
        type: String,
        payOrder: CreateOrderModel,
        trackInfo: PayTrackInfo
    ) {
        /**
         * 发起GP支付流程，需要界面可用
         */
        if (activity.isDestroyed || activity.isFinishing) {
            SwLogger.warn("GpBillingManager", "界面已销毁")
            return
        }
        // Holds everything needed to launch later. The activity is held weakly so that a pending
        // connection does not keep a closed screen alive.
        val paddingPay =
            PaddingPay(type, payOrder, WeakReference(activity), trackInfo)
        // When the client is not ready, connectGP is asked to connect with tips on and to launch
        // this pending pay once setup succeeds.
        if (!BillingManager.isReady()) {
            SwLogger.warn("GpBillingManager", "GP未连接")
            connectGP(true, paddingPay)
            return
        }
        //界面可用,GP可用，发起支付流程
        SwLogger.info("GpBillingManager", "正常发起支付")
        payCallbackRef?.get()?.dismissPayLoading()
        launchPay(activity, payOrder, trackInfo, paddingPay)
    }

    /**
     * paddingPay is passed only on a direct launch. A launch from a PaddingPay passes null, so a
     * product miss there starts no further detail query.
     */
    private fun launchPay(
        activity: Activity,
        com: CreateOrderModel,
        trackInfo: PayTrackInfo,
        paddingPay: PaddingPay?
    ) {
        // Example: a second tap while the first sheet is still open finds the flag already true,
        // shows a toast and returns without launching.
        if (!fetchingProductInfo.compareAndSet(false, true)) {
            SwLogger.warn(
                "GpBillingManager", "忽略重复发起的支付，productId: "
                                                                + com.productId
            )
            ToastUtil.showToast("Previous order is paying")
            return
        }
        SwLogger.warn("GpBillingManager", "launchPay，orderId: " + com.orderId)
        BillingManager.launchPurchaseFlow(
            activity,
            com.productId,
            com.orderId,
            LoginStorage.getLoginUid().toString(),
            object : PurchaseFlowCallback {
                // Clears the re-query marker and stores the tracking data that onPurchasesUpdated
                // will pick up. The UI gets an empty channel string.
                override fun onLaunchStarting() {
                    launching = false
                    pendingTrackInfo = trackInfo
                    SwLogger.debug("GpBillingManager", "发起支付，productId: " + com.productId)
                    payCallbackRef?.get()?.onGetProductInfo("")
                }

                override fun onLaunchResult(responseCode: Int, responseMessage: String) {
                    // The flag stays true only when the sheet opened. Any other code clears it and
                    // is reported as state -2 with tracking step 1.5.
                    fetchingProductInfo.set(responseCode == 0)
                    SwLogger.debug("GpBillingManager", "launchBillingFlow: rsp=$responseCode, msg=$responseMessage")
                    if (!fetchingProductInfo.get()) { //发起支付流程失败
                        SwLogger.info("GpBillingManager", "发起支付失败")
                        notifyPayFailure(trackInfo, -2, responseCode)
                        Trackers.sendTrackData(
                                PayResult(
                                        trackInfo.fromApp,
                                        trackInfo.payType,
                                        "2",
                                        "1.5",
                                        responseCode.toString(),
                                        responseMessage,
                                        com.orderId,
                                        null,
                                        null
                                )
                        )
                    }
                }

                // The flag is cleared so that the re-query can call launchPay again.
                override fun onProductNotFound() { //未查询到有效product信息
                    SwLogger.info("GpBillingManager", "未查询到有效product信息，productId: " + com.productId)
                    fetchingProductInfo.set(false)
                    // launching is true here only after one detail query has already been tried.
                    // Example: first miss sets it true and queries; the query finds the product
                    // and launches again; a second miss then lands here and reports state -2 with
                    // step 1.4 and code 2001.
                    if (launching) {
                        SwLogger.info("GpBillingManager", "未查询到有效product信息, 复查仍然没有")
                        launching = false
                        notifyPayFailure(trackInfo, -2)
                        Trackers.sendTrackData(
                                PayResult(
                                        trackInfo.fromApp,
                                        trackInfo.payType,
                                        "2",
                                        "1.4",
                                        "2001",
                                        "skuList is empty",
                                        com.orderId,
                                        null,
                                        null
                                )
                        )
                        return
                    }
                    SwLogger.info("GpBillingManager", "开始获取指定product信息")
                    // Marks the first miss. The detail query runs only when this launch came with
                    // a PaddingPay.
                    launching = true
                    if (paddingPay != null) {
                        querySkuDetails(paddingPay)
                    }
                }
            })
    }

    /**
     * Fetches details for the single product of the pending pay. A success with at least one
     * product launches it again; an error or an empty result is reported through
     * notifyPaddingFailure with step 1.3.
     */
    private fun querySkuDetails(paddingPay: PaddingPay) {
        BillingManager.queryProductDetails(
            paddingPay.productType,
            arrayListOf(paddingPay.order.productId),
            object : ProductDetailsCallback {
                override fun onProductDetailsResult(
                    responseCode: Int,
                    responseMessage: String,
                    productSize: Int
                ) {
                    SwLogger.debug(
                        "GpBillingManager", "querySkuDetails, rsp=" + responseCode
                                                       + ", msg=" + responseMessage +
                                                       ", size=" + productSize
                    )
                    if (responseCode == 0 && productSize > 0) {
                        paddingPay.launchPay()
                    } else {
                        notifyPaddingFailure(
                            paddingPay,
                            "1.3",
                            responseCode.toString(),
                            responseMessage,
                            responseCode
                        )
                    }
                }
            })
    }

    /**
     * Shared by every failure before the billing launch: hides loading, reports state -1 with no
     * order id, and tracks step "1" using the product's coin count as the pay type.
     */
    private fun reportCreateOrderFailure(
        payCallback: PayCallback2,
        product: PaymentProduct,
        resultCode: String,
        resultMsg: String?,
        from: String
    ) {
        payCallback.dismissPayLoading()
        payCallback.onPayResult(-1, product.isInAppPayment, null, product.channelName)
        Trackers.sendTrackData(
                PayResult(
                        from,
                        product.coins.toString(),
                        "2",
                        "1",
                        resultCode,
                        resultMsg,
                )
        )
    }

    /**
     * Acknowledges a subscription and then has the server confirm it. The trackInfo given here is
     * passed on to every report and callback that follows.
     */
    private fun acknowledgePurchase(item: CopyPurchase, trackInfo: PayTrackInfo?) {
        SwLogger.info(
            "GpBillingManager",
            "开始确认订阅, orderId: " + item.profileId + ", gpId: " + item.orderId + ", token: " + item.purchaseToken
        )
        BillingManager.acknowledgePurchase(
            item.purchaseToken,
            object : AcknowledgeCallback {
                override fun onAcknowledgeResult(responseCode: Int, responseMsg: String) {
                    SwLogger.info("GpBillingManager", "onAcknowledgePurchaseResponse: rsp=$responseCode, msg=$responseMsg")
                    val step: String
                    // Only when acknowledgement succeeds and the purchase carries a profileId
                    // (used here as the server order id) is the order saved for retry; then it
                    // reports state 3 to the callback.
                    if (responseCode == 0) {
                        SwLogger.info("GpBillingManager", "订阅已确认, orderId: " + item.profileId)
                        val orderId = item.profileId
                        if (orderId != null) {
                            saveOrderForRetry(orderId, item, trackInfo)
                        } else {
                            SwLogger.warn(
                                "GpBillingManager", "确认订阅，未找到后台的orderId, gpId: " + item.orderId
                            )
                            reportPurchaseFailure(
                                "3.1", trackInfo, responseCode,
                                "确认订阅，未找到后台的orderId",
                                item
                            )
                        }
                        step = "6.1"
                    } else {
                        SwLogger.info("GpBillingManager", "确认订阅失败，gpId: " + item.orderId)
                        reportPurchaseFailure(
                            "3.1",
                            trackInfo,
                            responseCode,
                            responseMsg,
                            item
                        )
                        step = "6.2"
                    }
                    // Runs for success and for failure alike. Any purchase with a profileId goes
                    // on to server confirmation, using step 6.1 or 6.2 to record how
                    // acknowledgement went.
                    val orderId = item.profileId
                    if (orderId != null) {
                        // When the wallet result screen is already showing, confirmation is
                        // skipped and state -4 is reported instead.
                        if (WalletActivity.isPayResultShown()) {
                            notifyPayFailure(trackInfo, -4)
                            return
                        }
                        confirmOrder(orderId, item, true, trackInfo, step)
                    }
                }
            })
    }

    /**
     * Handles purchases handed back by a completed purchase flow. Loading is posted to the main
     * thread before the loop, and each purchase then goes to acknowledge or consume by product
     * type.
     */
    private fun handlePurchases(purchases: List<CopyPurchase>?, trackInfo: PayTrackInfo?) {
        if (purchases.isNullOrEmpty()) {
            return
        }
        mainHandler.post { showPayLoadingFromRef() }
        for (item in purchases) {
            if (item.purchaseState == 1) {
                // Same test as isSubscription: the first product id decides, and a missing product
                // list means a one-time purchase.
                val isSub = !item.productList.isNullOrEmpty() && BillingManager.isSubscribed(item.productList!![0])
                if (isSub) { //in user sub
                    if (!item.isAcknowledged) {//未确认
                        acknowledgePurchase(item, trackInfo)
                    }
                } else { //in app pay
                    // Sends an extra diagnostic event with the purchase and both product catalogs
                    // before consuming, only when AppConfig enables it.
                    if (AppConfig.isLimitFreeSupported()) {
                        Trackers.sendTrackData(
                            LimitSubInvalidSku(
                                item.toJson(),
                                BillingManager.getSubscriptionProductsJson(),
                                BillingManager.getInAppProductsJson(),
                                BillingManager.isSubscriptionSupported()
                            )
                        )
                    }
                    consumePurchase(item, trackInfo)
                }
            } else {
                // Purchases in any state other than 1 are not completed here. The callback gets
                // state 3, once per such purchase.
                SwLogger.warn("GpBillingManager", "支付成功，非该订单，code:" + item.purchaseState + "}")
                payCallbackRef?.get()?.onPayResult(3, trackInfo?.isInApp ?: true, trackInfo?.orderId, trackInfo?.channelName)
            }
        }
    }

    /**
     * Consumes a one-time purchase so it can be bought again, then has the server deliver it,
     * following the same pattern as acknowledgePurchase with steps 5.1 and 5.2.
     */
    private fun consumePurchase(item: CopyPurchase, trackInfo: PayTrackInfo?) {
        SwLogger.info(
            "GpBillingManager",
            "开始消耗已购买项目, orderId: " + item.profileId + ", gpId: " + item.orderId + ", token: " + item.purchaseToken
        )
        BillingManager.consumePurchase(
            item.purchaseToken,
            object : ConsumeCallback {
                override fun onConsumeResult(
                    responseCode: Int,
                    responseMsg: String,
                    purchaseToken: String
                ) {
                    SwLogger.info("GpBillingManager", "onConsumeResponse: rsp=$responseCode, msg=$responseMsg")
                    val step: String
                    if (responseCode == 0) {
                        SwLogger.info("GpBillingManager", "订单已消耗, orderId: " + item.profileId)
                        val orderId = item.profileId
                        if (orderId != null) {
                            saveOrderForRetry(orderId, item, trackInfo)
                        } else {
                            SwLogger.warn(
                                "GpBillingManager", "消耗订单，未找到后台的orderId, gpId: " + item.orderId
                            )
                            // Without a server order id, the failure is reported and then the
                            // purchase is confirmed by token through confirmOrderNoOrderId. The
                            // confirmOrder path below is skipped because profileId is null.
                            reportPurchaseFailure(
                                "3", trackInfo, responseCode,
                                "消耗订单，未找到后台的orderId", item
                            )
                            confirmOrderNoOrderId(item, trackInfo)
                        }
                        step = "5.1"
                    } else {
                        SwLogger.info("GpBillingManager", "订单消耗失败，gpId: " + item.orderId)
                        reportPurchaseFailure("3", trackInfo, responseCode, responseMsg, item)
                        step = "5.2"
                    }
                    // A failed consume still proceeds to server confirmation when an order id
                    // exists; the step tells the two cases apart.
                    val orderId = item.profileId
                    if (orderId != null) {
                        if (WalletActivity.isPayResultShown()) {
                            notifyPayFailure(trackInfo, -4)
                            return
                        }
                        confirmOrder(orderId, item, true, trackInfo, step)
                    }
                }
            })
    }

    /**
     * Tells the server that a purchase is complete. callCallback decides whether the screen hears
     * the outcome; background sweeps pass false. The step string labels which path led here, for
     * tracking.
     */
    private fun confirmOrder(
        orderId: String,
        item: CopyPurchase,
        callCallback: Boolean,
        trackInfo: PayTrackInfo?,
        step: String
    ) {
        SwLogger.info("GpBillingManager", "通知后台确认订单，orderId: $orderId")
        // Accepts a purchase only when its package name equals this app's package name and the
        // order id is not empty. Otherwise it tracks code 2002, hides loading and returns. The
        // order stays in the retry list.
        val paramInvalid = !TextUtils.equals(item.packageName, Utils.getApp().packageName)
        if (TextUtils.isEmpty(orderId) || paramInvalid) {
            Trackers.sendTrackData(
                PayResult(
                    trackInfo?.fromApp,
                    trackInfo?.payType.toString(),
                    "2",
                    step,
                    "2002",
                    "package name not valid",
                    orderId,
                    item.orderId,
                    item.purchaseToken
                )
            )
            SwLogger.info(
                "GpBillingManager",
                "订单已确认，过滤非法 orderId: $orderId，packageName：${item.packageName}"
            )
            payCallbackRef?.get()?.dismissPayLoading() //close loading.
            return
        }
        // The first product id is sent as the sku, or an empty string when the list is empty.
        val skuId =
            if (!item.productList.isNullOrEmpty()) item.productList!![0] else ""
        // The request retries under RetryPolicy. Success, a failure reply and an exception each go
        // to their own handler below.
        RetrofitManager.request(
            PaymentService::class.java,
            { service -> service.reportGoogleClientNotice(ConfirmOrderParams(orderId, skuId, item.purchaseToken)) },
            { res -> onConfirmOrderSuccess(orderId, trackInfo, callCallback, item, res) },
            { res -> onConfirmOrderFailure(orderId, callCallback, trackInfo, item, res) },
            onError = { e -> onConfirmOrderError(orderId, callCallback, trackInfo, item, e) },
            retryHandler = RetryPolicy::class.java
        )
    }

    /**
     * Completes an order: fires the purchase pixel, drops the order from the retry store, reports
     * state 4 when asked to, and tells listeners about the ad state.
     */
    private fun onConfirmOrderSuccess(
        orderId: String,
        trackInfo: PayTrackInfo?,
        callCallback: Boolean,
        item: CopyPurchase,
        res: BaseModelNan
    ) {
        SwLogger.info("GpBillingManager", "订单已确认，orderId: $orderId")
        // Runs only when trackInfo exists. Background sweeps build one through the short
        // constructor, so for those the bookId is null.
        postPaymentEvent(orderId, trackInfo)
        // Removal happens before any UI notice, so a saved order is confirmed at most once even if
        // the screen is gone.
        removeOrder(orderId)
        val isInApp = trackInfo?.isInApp ?: true
        //通知界面
        if (callCallback) {
            val payCallback = payCallbackRef?.get()
            payCallback?.dismissPayLoading()
            payCallback?.onPayResult(4, isInApp, trackInfo?.orderId, trackInfo?.channelName)
        }
        // Posts the flag as the negation of isInApp, so a subscription posts true and a one-time
        // purchase posts false; a missing trackInfo counts as in-app.
        EventBus.getDefault().post(HideAdParams(!isInApp))
        Trackers.sendTrackData(
            PayResult(
                trackInfo?.fromApp,
                trackInfo?.payType.toString(),
                "1",
                "4",
                res.status.toString(),
                res.message,
                orderId,
                item.orderId,
                item.purchaseToken
            )
        )
    }

    /**
     * A failure reply keeps the order saved for the next sweep, except for status 77777, where it
     * is removed just as on success.
     */
    private fun onConfirmOrderFailure(
        orderId: String,
        callCallback: Boolean,
        trackInfo: PayTrackInfo?,
        item: CopyPurchase,
        res: BaseModelNan
    ) {
        SwLogger.errorCaller("GpBillingManager:确认订单失败, " + orderId + ", " + res.status + ", " + res.message)
        if (callCallback) {
            notifyPayFailure(trackInfo, -4)
        }
        if (res.status == 77777) { //已处理
            removeOrder(orderId)
        }
        Trackers.sendTrackData(
            PayResult(
                trackInfo?.fromApp,
                trackInfo?.payType.toString(),
                "2",
                "4",
                res.status.toString(),
                res.message,
                orderId,
                item.orderId,
                item.purchaseToken
            )
        )
    }

    /**
     * An exception reaches here after the retry policy runs out or declines, and the order stays
     * saved for a later sweep.
     */
    private fun onConfirmOrderError(
        orderId: String,
        callCallback: Boolean,
        trackInfo: PayTrackInfo?,
        item: CopyPurchase,
        e: Exception
    ) {
        SwLogger.errorCaller("GpBillingManager:确认订单失败, " + orderId + ", " + e)
        if (callCallback) {
            notifyPayFailure(trackInfo, -4)
        }
        Trackers.sendTrackData(
            PayResult(
                trackInfo?.fromApp,
                trackInfo?.payType.toString(),
                "2",
                "4",
                "-1",
                e.toString(),
                orderId,
                item.orderId,
                item.purchaseToken
            )
        )
    }

    /**
     * The fallback for a consumed purchase with no server order id. It sends the purchase token,
     * the raw purchase JSON and its signature so the server can match the purchase itself.
     */
    private fun confirmOrderNoOrderId(item: CopyPurchase, trackInfo: PayTrackInfo?) { // 没有后台orderId
        SwLogger.errorCaller(
            "[GpBillingManager] 通知后台确认订单（无orderId）"
        )
        val skuId =
            if (!item.productList.isNullOrEmpty()) item.productList!![0] else ""
        // The package name is a fixed string here, whereas confirmOrder compares against the
        // running app's package name.
        val params = GpTokenNotifyReq(
            package_name = "com.valvovia.yaread",
            skuId,
            item.purchaseToken,
            item.originalJson,
            item.signature
        )
        RetrofitManager.request(
            PaymentService::class.java,
            { service -> service.reportGoogleGotokenNotice(params) },
            { res -> onNoOrderIdConfirmSuccess(item, trackInfo, res) },
            { res -> onNoOrderIdConfirmFailure(item, trackInfo, res) },
            onError = { e -> onNoOrderIdConfirmError(item, trackInfo, e) },
            retryHandler = RetryPolicy::class.java
        )
    }

    /**
     * Unlike the order-id path, this always notifies the callback and has no stored order to
     * remove; the tracking record uses an empty order id.
     */
    private fun onNoOrderIdConfirmSuccess(item: CopyPurchase, trackInfo: PayTrackInfo?, res: BaseModelNan) {
        SwLogger.errorCaller(
            "[GpBillingManager] 订单已确认（purchase_token方式），" +
                "purchase.orderId: ${item.orderId}"
        )
        payCallbackRef?.get()?.also {
            it.dismissPayLoading()
            it.onPayResult(4, trackInfo?.isInApp ?: true, trackInfo?.orderId, trackInfo?.channelName)
        }

        // Posts HideAdParams with its default arguments, whatever the product type.
        EventBus.getDefault().post(HideAdParams())
        Trackers.sendTrackData(
            PayResult(
                trackInfo?.fromApp,
                trackInfo?.payType.toString(),
                "1",
                "4",
                res.status.toString(),
                res.message,
                "",
                item.orderId,
                item.purchaseToken
            )
        )
    }

    /**
     * Always reports state -4 to the screen, since no callCallback flag exists on this path.
     */
    private fun onNoOrderIdConfirmFailure(item: CopyPurchase, trackInfo: PayTrackInfo?, res: BaseModelNan) {
        SwLogger.errorCaller(
            "GpBillingManager:确认订单失败, " +
                item.orderId + ", " + res.status + ", " + res.message
        )
        notifyPayFailure(trackInfo, -4)
        Trackers.sendTrackData(
            PayResult(
                trackInfo?.fromApp,
                trackInfo?.payType.toString(),
                "2",
                "4",
                res.status.toString(),
                res.message,
                "",
                item.orderId,
                item.purchaseToken
            )
        )
    }

    /**
     * Tracks fixed code 2005 with the exception text in place of a server status.
     */
    private fun onNoOrderIdConfirmError(item: CopyPurchase, trackInfo: PayTrackInfo?, e: Exception) {
        SwLogger.errorCaller(
            "GpBillingManager:确认订单失败, " +
                item.orderId + ", " + e
        )
        notifyPayFailure(trackInfo, -4)
        Trackers.sendTrackData(
            PayResult(
                trackInfo?.fromApp,
                trackInfo?.payType.toString(),
                "2",
                "4",
                "2005",
                e.toString(),
                "",
                item.orderId,
                item.purchaseToken
            )
        )
    }

    /**
     * Entry point for buying a product. It tracks the start, shows loading, asks the server for an
     * order and hands the reply to startPaymentFlow. Failures become state -1 through
     * reportCreateOrderFailure.
     */
    fun createOrderAndPay(
        activity: Activity,
        payment: PaymentProduct,
        callback: PayCallback2,
        bookId: Long?,
        fromApp: String,
        chapterId: String?,
        hideAd: Boolean = false
    ) {
        SwLogger.info("GpBillingManager", "createOrderAndPay fromApp = $fromApp payment=$payment ")
        // Step "1" with result "0" marks the attempt start; the same step is tracked with result
        // "2" when order creation fails.
        Trackers.sendTrackData(
                PayResult(
                        fromApp,
                        payment.coins.toString(),
                        "0",
                        "1",
                        channel_name = payment.channelName
                )
        )
        callback.showPayLoading()
        // The order source is 2 with a bookId and 1 without one. chapterId must be numeric text
        // when present, because toInt parses it.
        RetrofitManager.request(
            PaymentService::class.java,
            { service ->
                val params =
                    CreateOrderParams(
                        chargeId = payment.id,
                        from = if (bookId != null) 2 else 1,
                        bookId = bookId,
                        chapterId = if (!chapterId.isNullOrEmpty()) chapterId.toInt() else null
                    )
                // A hide-ad purchase goes to its own endpoint with hideAd = 1 and skips the
                // retention and subscription fields the normal path sets, where isSub is 1 for
                // non-in-app products.
                if (hideAd) {
                    service.createHideAdPayment(params.copy(hideAd = 1))
                } else {
                    service.createPayment(
                        params.copy(
                            isRetention = payment.isRetention,
                            isSub = if (!payment.isInAppPayment) 1 else 0
                        )
                    )
                }
            },
            { res -> onCreateOrderSuccess(activity, payment, callback, bookId, fromApp, res) },
            onFailed = { res -> onCreateOrderFailure(callback, payment, fromApp, res) },
            onError = { e -> onCreateOrderError(callback, payment, fromApp, e) }
        )
    }

    /**
     * A null data field in the reply still reaches startPaymentFlow, which reports it as code -1.
     */
    private fun onCreateOrderSuccess(
        activity: Activity,
        product: PaymentProduct,
        payCallback: PayCallback2,
        novelId: Long?,
        from: String,
        res: BaseModel<CreateOrderModel>
    ) {
        startPaymentFlow(activity, product, payCallback, novelId, from, res.data)
    }

    /**
     * A failure reply shows a generic toast and passes the server's code and message on to
     * tracking.
     */
    private fun onCreateOrderFailure(
        payCallback: PayCallback2,
        product: PaymentProduct,
        from: String,
        res: BaseModel<CreateOrderModel>
    ) {
        SwLogger.info("GpBillingManager", "createOrder fail, " + res.code + ", " + res.msg)
        ToastUtil.showToast(R.string.gj)
        reportCreateOrderFailure(
            payCallback,
            product,
            res.code.toString(),
            res.msg,
            from
        )
    }

    /**
     * Transport or parsing exceptions follow the same path as a failure reply, with code -1 and
     * the exception text.
     */
    private fun onCreateOrderError(
        payCallback: PayCallback2,
        product: PaymentProduct,
        from: String,
        e: Exception
    ) {
        SwLogger.info("GpBillingManager", "createOrder error, $e")
        ToastUtil.showToast(R.string.gj)
        reportCreateOrderFailure(payCallback, product, "-1", e.toString(), from)
    }

    //business mgr
    private fun saveOrderForRetry(
        orderId: String,
        item: CopyPurchase,
        trackInfo: PayTrackInfo?
    ) {
        // The order is persisted before the server is told, so a crash or a network loss after
        // consume still leaves it for retryUnconfirmedOrders to find. State 3 tells the screen the
        // purchase is waiting for confirmation.
        pendingOrderIds.add(orderId)
        PaymentOrderStore.saveOrderIds(pendingOrderIds)
        PaymentOrderStore.saveConsumed(orderId, item)
        val isInApp = trackInfo?.isInApp ?: true
        payCallbackRef?.get()?.onPayResult(3, isInApp, trackInfo?.orderId, trackInfo?.channelName)
    }

    /**
     * Used when acknowledge or consume fails or a purchase has no order id. It reports state -3 to
     * the screen and tracks the step given.
     */
    private fun reportPurchaseFailure(step: String, trackInfo: PayTrackInfo?, resultCode: Int, resultMsg: String, item: CopyPurchase) {
        notifyPayFailure(trackInfo, -3, resultCode)
        Trackers.sendTrackData(
            PayResult(
                trackInfo?.fromApp,
                trackInfo?.payType.toString(),
                "2",
                step,
                resultCode.toString(),
                resultMsg,
                item.profileId,
                item.orderId,
                item.purchaseToken
            )
        )
    }

    /**
     * Does nothing when no pending pay exists, such as on the startup connection. Otherwise it
     * resets the re-query marker, reports state -2 and tracks the pay's order id.
     */
    private fun notifyPaddingFailure(
        paddingPay: PaddingPay?,
        step: String,
        resultCode: String,
        resultMsg: String,
        googleResCode: Int?
    ) {
        paddingPay?.let {
            launching = false
            notifyPayFailure(it.trackInfo, -2, googleResCode)
            Trackers.sendTrackData(
                PayResult(
                    it.trackInfo.fromApp,
                    it.trackInfo.payType,
                    "2",
                    step,
                    resultCode,
                    resultMsg,
                    it.order.orderId,
                    null,
                    null
                )
            )
        }
    }

    //callback mgr
    /**
     *
     * @param googleResCode google service交互的状态码
     * @param googlePurchases 订阅结果
     */
    private fun onPurchasesUpdated(
        googleResCode: Int,
        googleResMsg: String,
        googlePurchases: List<CopyPurchase>?
    ) {
        // Collects profileIds as a comma-terminated list for logs and tracking. Example: two
        // purchases with ids A and B give "A,B,".
        val orderIds = StringBuilder()
        googlePurchases?.let {
            for (item in it) {
                orderIds.append(item.profileId)
                orderIds.append(",")
            }
        }
        SwLogger.info(
            "GpBillingManager", "onPurchasesUpdated: rsp=" + googleResCode
                                           + ", msg=" + googleResMsg + ", orderIds: " + orderIds
        )
        // Any result ends the running flow, so a new launch can start right away.
        fetchingProductInfo.set(false)
        // Taken and cleared in one step, so only the first result after a launch carries that
        // launch's tracking data.
        val trackInfo = pendingTrackInfo
        pendingTrackInfo = null
        val resultType: String
        when (googleResCode) {
            0 -> {
                // When the wallet asks for a refresh, a successful update is reported as state -3
                // and the purchases are not handled.
                if (WalletActivity.isRefreshNeeded()) {
                    notifyPayFailure(trackInfo, -3, googleResCode)
                    return
                }
                // Reports state 2 before acknowledge or consume starts; the success path returns
                // before the shared failure tracking below.
                payCallbackRef?.get()?.onPayResult(
                    2,
                    trackInfo?.isInApp ?: true,
                    trackInfo?.orderId,
                    trackInfo?.channelName
                )
                handlePurchases(googlePurchases, trackInfo)
                return
            }

            // Code 1 maps to state 5 with no generic toast, because a specific toast is shown here
            // instead.
            1 -> {
                notifyPayFailure(trackInfo, 5, googleResCode, false)
                ToastUtil.showToast(R.string.gi)
                resultType = "3"
            }

            7 -> {
                // A non-empty order id means trackInfo is not null, which makes the !! safe.
                // isRetried limits the automatic retry to once per trackInfo. Example: the first
                // hit sets it and calls retryOrder; a second hit with the same trackInfo takes the
                // else branch.
                if (payCallbackRef?.get() != null &&
                    !trackInfo?.orderId.isNullOrEmpty() &&
                    !trackInfo!!.isRetried
                ) { //自动重试该订单，仅一次
                    SwLogger.errorCaller("RetryOrders with auto !!!")
                    trackInfo.isRetried = true
                    retryOrder(payCallbackRef?.get()!!, trackInfo.orderId)
                } else {
                    SwLogger.errorCaller("RetryOrders with payResult !!!")
                    notifyPayFailure(trackInfo, -4, googleResCode, false)
                    if (trackInfo != null && trackInfo.isInApp) {
                        ToastUtil.showToast(R.string.gh)
                        handlePurchases(googlePurchases, trackInfo)
                    }
                }
                // Code 7 is tracked as result "2", the same as other failures, even when the
                // automatic retry was started.
                resultType = "2"
            }

            else -> {
                notifyPayFailure(trackInfo, -2, googleResCode)
                resultType = "2"
            }
        }
        // Google order ids and purchase tokens are joined the same way as the profileIds above,
        // for the failure record.
        val purchaseIds = StringBuilder()
        val purchaseTokens = StringBuilder()
        googlePurchases?.let {
            for (item in it) {
                purchaseIds.append(item.orderId)
                purchaseIds.append(",")
                purchaseTokens.append(item.purchaseToken)
                purchaseTokens.append(",")
            }
        }
        SwLogger.info(
            "GpBillingManager", "支付失败, orderIds: $orderIds; purchaseIds: $purchaseIds"
        )
        // Tracks every result other than 0 at step "2", using the result type chosen in the branch
        // above.
        Trackers.sendTrackData(
            PayResult(
                trackInfo?.fromApp,
                trackInfo?.payType.toString(),
                resultType,
                "2",
                googleResCode.toString(),
                googleResMsg,
                orderIds.toString(),
                purchaseIds.toString(),
                purchaseTokens.toString()
            )
        )
    }

    /**
     * Only a live callback gets the failure, and it is posted to the main thread because billing
     * and network callbacks can arrive on other threads.
     */
    private fun notifyPayFailure(
        trackInfo: PayTrackInfo?,
        failState: Int,
        googleResCode: Int? = null,
        notifyToast: Boolean = true
    ) {
        payCallbackRef?.get()?.also {
            mainHandler.post { showFailResult(notifyToast, googleResCode, it, failState, trackInfo) }
        }
    }

    /**
     * Shows an optional toast, then always hides loading and reports failState. A missing
     * trackInfo is reported as in-app with no order id.
     */
    private fun showFailResult(notifyToast: Boolean, googleResCode: Int?, payCallback: PayCallback2, failState: Int, trackInfo: PayTrackInfo?) {
        if (notifyToast) {
            // Codes 1, 2, -1 and -3 get fixed English messages; any other code, including null,
            // gets the app's generic failure string.
            val res = when (googleResCode) {
                1 -> {
                    "You have canceled payment"
                }

                2 -> {
                    "Payment failed, google service is unavailable"
                }

                -1 -> {
                    "Payment failed, google service is disconnected"
                }

                -3 -> {
                    "Payment failed, google service is timeout"
                }

                else -> {
                    Utils.getApp().getString(R.string.gj)
                }
            }
            ToastUtil.showToast(res)
        }
        payCallback.dismissPayLoading()
        payCallback.onPayResult(failState, trackInfo?.isInApp ?: true, trackInfo?.orderId, trackInfo?.channelName)
    }

    /**
     * Looks up the server's order record to send a purchase pixel. Nothing is sent without
     * trackInfo or when the reply has no data.
     */
    private fun postPaymentEvent(orderId: String, trackInfo: PayTrackInfo?) {
        if (trackInfo != null) {
            RetrofitManager.request(
                PaymentService::class.java,
                { service -> service.getOrderInfo(flowNo = orderId) },
                onSuccess = { res ->
                    res.data?.also {
                        // The amount is scaled by 0.01 before tracking. Example: an amount of 499
                        // is sent as 4.99.
                        PixelEventBase.trackPurchase(trackInfo.bookId, orderId, it.amount * 0.01)
                    }
                },
            )
        }
    }

    /**
     * Walks the stored order ids and re-confirms each one without notifying the screen, using step
     * 4.1. It reads the ids from the store instead of the in-memory list.
     */
    private fun retryUnconfirmedOrders() {
        if (BillingManager.isReady()) { //已连接
            val orderIds = PaymentOrderStore.getOrderIds()
            SwLogger.debug("GpBillingManager", "查询已消耗未下发订单: " + GsonUtils.toJson(orderIds))
            for (orderId in orderIds) {
                val item = PaymentOrderStore.getConsumedPurchase(orderId)
                if (item != null) {
                    // Product type is recovered from the cached purchase, since no tracking data
                    // from the original flow survives.
                    confirmOrder(
                        orderId,
                        item,
                        false,
                        PayTrackInfo(!isSubscription(item), orderId, false),
                        "4.1"
                    )
                } else {
                    SwLogger.errorCaller("[GpBillingManager] 未找到Purchase缓存，orderId: $orderId")
                }
            }
        }
    }

    /**
     * Both product types are queried; results arrive at purchaseUpdateListener, which finishes any
     * purchase still held.
     */
    private fun queryOwnedPurchases() {
        if (BillingManager.isReady()) {
            BillingManager.queryPurchases("PRODUCT_IN_APP", purchaseUpdateListener)
            BillingManager.queryPurchases("PRODUCT_SUBS", purchaseUpdateListener)
        }
    }

    /**
     * Mirrors saveOrderForRetry: the id leaves the in-memory list, the list is written back, and
     * the cached purchase is deleted.
     */
    private fun removeOrder(orderId: String) {
        pendingOrderIds.remove(orderId)
        PaymentOrderStore.saveOrderIds(pendingOrderIds)
        PaymentOrderStore.removeConsumed(orderId)
    }

    /**
     * Retries one order for a screen, first from the cached purchase and otherwise from held
     * purchases. Nothing happens beyond storing the callback when the client is not ready.
     */
    fun retryOrder(callback: PayCallback2, orderId: String?) {
        SwLogger.debug("GpBillingManager", "重试订单: $orderId")
        // The literal text "null" is rejected too, alongside a null or empty id.
        if (orderId == null || orderId.isEmpty() || "null" == orderId) {
            SwLogger.info("GpBillingManager", "订单编号为空")
            ToastUtil.showToast("orderId is empty, can not retry paying")
            return
        }
        payCallbackRef = WeakReference(callback)
        // A cached purchase means consume or acknowledge already happened, so only server
        // confirmation is repeated, with step 4.3.
        if (BillingManager.isReady()) { //gp服务就绪，核对本地缓存
            val item = PaymentOrderStore.getConsumedPurchase(orderId)
            if (item != null) { //存在缓存
                callback.showPayLoading()
                confirmOrder(
                    orderId,
                    item,
                    true,
                    PayTrackInfo(!isSubscription(item), orderId, true),
                    "4.3"
                )
            } else { //未缓存,核对未消耗
                callback.showPayLoading()
                // With no cache, both product types are queried in parallel. Each listener acts on
                // its first matching purchase and returns. Otherwise it hides loading, but only
                // when the query code is 0.
                BillingManager.queryPurchases(
                    "PRODUCT_IN_APP",
                    object : PurchaseListener {
                        override fun onPurchasesResult(
                            responseCode: Int,
                            responseMsg: String,
                            productType: String,
                            purchases: List<CopyPurchase>
                        ) {
                            if (responseCode == 0) {
                                for (item in purchases) {
                                    SwLogger.debug(
                                        "GpBillingManager", "gpId: ${item.orderId},"
                                                                   + " orderId: ${item.profileId}, isAcknowledged: ${item.isAcknowledged}"
                                    )
                                    // Consumes the first purchased item found and tags it with the
                                    // order id asked for, not with the purchase's own profileId.
                                    if (item.purchaseState == 1) {
                                        consumePurchase(
                                            item,
                                            PayTrackInfo(true, orderId, true)
                                        )
                                        return
                                    }
                                }
                                callback.dismissPayLoading()
                            }
                        }
                    })
                // Only subscriptions that are purchased and not yet acknowledged count as held
                // here; already acknowledged ones are skipped.
                callback.showPayLoading()
                BillingManager.queryPurchases(
                    "PRODUCT_SUBS",
                    object : PurchaseListener {
                        override fun onPurchasesResult(
                            responseCode: Int,
                            responseMsg: String,
                            productType: String,
                            purchases: List<CopyPurchase>
                        ) {
                            if (responseCode == 0) {
                                for (item in purchases) {
                                    SwLogger.debug(
                                        "GpBillingManager", "gpId: ${item.orderId},"
                                                                   + " orderId: ${item.profileId}, isAcknowledged: ${item.isAcknowledged}"
                                    )
                                    if (item.purchaseState == 1 &&
                                        !item.isAcknowledged
                                    ) { //未确认
                                        acknowledgePurchase(
                                            item,
                                            PayTrackInfo(false, orderId, true)
                                        )
                                        return
                                    }
                                }
                                callback.dismissPayLoading()
                            }
                        }
                    })
            }
        }
    }

    /**
     * Finishes at most one pending order per call. A cached subscription order in the list comes
     * first; then an unacknowledged held subscription. onNoRetry runs when neither applies or the
     * client is not ready.
     */
    fun retryPendingOrder(callback: PayCallback2, onNoRetry: () -> Unit) {
        for (orderId in pendingOrderIds) {
            val item = PaymentOrderStore.getConsumedPurchase(orderId)
            // Only cached subscription purchases, detected as renewals, are retried from the list.
            // One-time orders in the list are left for the other sweeps.
            if (item != null && BillingManager.isSubscribed(item.productList!![0])) { //订阅续费
                callback.showPayLoading()
                confirmOrder(
                    orderId,
                    item,
                    true,
                    PayTrackInfo(!isSubscription(item), orderId, true),
                    "4.2"
                )
                return
            }
        }
        // Without a ready client no query is possible, so the caller falls back right away.
        if (!BillingManager.isReady()) { //gp未连接
            onNoRetry.invoke()
        } else {
            callback.showPayLoading()
            BillingManager.queryPurchases(
                "PRODUCT_SUBS",
                object : PurchaseListener {
                    override fun onPurchasesResult(
                        responseCode: Int,
                        responseMsg: String,
                        productType: String,
                        purchases: List<CopyPurchase>
                    ) {
                        if (responseCode == 0) {
                            for (item in purchases) {
                                if (item.purchaseState == 1 &&
                                    !item.isAcknowledged
                                ) { //未确认
                                    acknowledgePurchase(
                                        item,
                                        PayTrackInfo(false, item.profileId, true)
                                    )
                                    return
                                }
                            }
                        }
                        // Runs when no unacknowledged subscription was found or when the query
                        // failed; in both cases the caller's fallback is invoked.
                        callback.dismissPayLoading()
                        onNoRetry.invoke()
                    }
                })
        }
    }

    /**
     * Carries one purchase's tracking data through the callbacks. isRetried is the only field that
     * code outside may change.
     */
    class PayTrackInfo {
        /**
         * Set by onPurchasesUpdated so that an order is retried automatically at most once.
         */
        var isRetried = false
        var payType = ""
            private set
        var fromApp = ""
            private set
        var isInApp = false
            private set
        var orderId: String? = null
            private set
        var bookId: Long? = null
            private set
        private var payMoney = 0.0
        var channelName: String? = null
            private set
        private var isManuRetry = false

        /**
         * Used for purchases recovered outside a live flow. payType and fromApp stay empty and
         * bookId stays null, so tracking and the purchase pixel get blanks for them.
         */
        constructor(
            isInApp: Boolean, orderId: String?,
            isManuRetry: Boolean
        ) {
            this.isInApp = isInApp
            this.orderId = orderId
            this.isManuRetry = isManuRetry
        }

        /**
         * Used by startPaymentFlow for a fresh checkout: num is the product's coin count as text,
         * and it fills every tracking field.
         */
        constructor(
            num: String,
            from: String,
            isInApp: Boolean,
            orderId: String?,
            novelId: Long?,
            payMoney: Double,
            channelName: String?
        ) {
            this.payType = num
            this.fromApp = from
            this.isInApp = isInApp
            this.orderId = orderId
            this.bookId = novelId
            this.payMoney = payMoney
            this.channelName = channelName
        }
    }

    /**
     * Implemented by screens that start payments. All calls from the manager's own flows reach it
     * through the weak reference.
     */
    interface PayCallback2 {
        /**
         * @param state 1: order created, 2: google pay success, 3: purchase waiting for confirmation,
         * 4: order confirmed, 5: payment canceled, -1: create order failed, -2: launch payment failed,
         * -3: google pay failed, -4: order confirm failed
         */
        fun onPayResult(
            state: Int,
            isInApp: Boolean,
            orderId: String?,
            paymentMethod: String?
        )

        fun onGetProductInfo(channel: String?)
        fun showPayLoading()
        fun dismissPayLoading()
    }

    /**
     * A purchase waiting for the billing connection or for product details. Its launchPay is
     * called from connection setup or from the detail query.
     */
    private class PaddingPay(
        val productType: String, val order: CreateOrderModel,
        val weakActivity: WeakReference<Activity>,
        val trackInfo: PayTrackInfo
    ) {
        /**
         * When the activity has been collected, the purchase is dropped silently after hiding
         * loading.
         */
        fun launchPay() {
            payCallbackRef?.get()?.dismissPayLoading()
            val activity = weakActivity.get()
            if (activity != null) {
                // Passes null for the pending pay, so a product miss here cannot trigger another
                // detail query.
                GpBillingManager.launchPay(activity, order, trackInfo, null)
            }
        }
    }

    /**
     * 确认订单接口的重试策略
     */
    class RetryPolicy : TryStrategy<BaseModelNan> {
        /**
         * Values handed back on successive errors, in order. Example: errors one to three return
         * 2, 5 and 8; the fourth returns -1.
         */
        private val retryCodes =
            arrayOf(2, 5, 8)

        private var retryIndex = -1
        /**
         * A reply that arrives is never retried, whatever its status; status handling is left to
         * the failure callback.
         */
        override fun onRequestFinish(result: BaseModelNan): Int {
            return -1 //成功，表示无需重试
        }

        /**
         * retryIndex starts at -1 and is advanced before indexing. Once it reaches the last slot
         * (2), the next error returns -1.
         */
        override fun onRequestError(e: Exception): Int {
            if (retryIndex >= retryCodes.size - 1) { //最大次数，表示无需重试
                SwLogger.errorCaller("GpBillingManager:确认订单失败，不再重试")
                return -1
            }
            SwLogger.warnCaller("GpBillingManager:第 " + ++retryIndex + " 次重试")
            return retryCodes[retryIndex.coerceAtMost(retryCodes.size - 1)]
        }
    }
}
