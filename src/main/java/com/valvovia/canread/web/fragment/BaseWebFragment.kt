/*
 * Serves as the native side of in-app web pages: web pages call these JsBridge methods to start
 * login, payment, navigation, permission checks and tracking. Replies go back by loading a
 * sendJsInfo script, built from a Gson-serialized Action, into the subclass's WebView. Subclasses
 * supply the WebView, the user id, the title and reload hooks. GpBillingManager reports results to
 * onPayResult, which reads the product stored by startPay. Login results arrive from
 * LoginController, which is registered in onCreate and released in onDestroy. Page alert prompts
 * use lazily built dialogs that hold the pending JsResult.
 */
package com.valvovia.canread.web.fragment

import android.Manifest
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.webkit.JsResult
import android.webkit.WebView
import androidx.core.app.ActivityCompat
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.PermissionUtils
import com.valvovia.canread.base.BaseActivity
import com.valvovia.canread.base.BaseFragment
import com.valvovia.canread.login.LoginCallback
import com.valvovia.canread.login.LoginController
import com.valvovia.canread.login.SignActivity
import com.valvovia.canread.main.guide.SignTaskController
import com.valvovia.canread.setting.feedback.FeedbackActivity
import com.valvovia.canread.start.BannerCache
import com.valvovia.canread.wallet.WalletActivity
import com.valvovia.canread.wallet.WalletPlaceholder
import com.valvovia.canread.web.BaseWebActivity
import com.valvovia.canread.web.JsBridge
import com.valvovia.canread.web.WebChargeActivity
import com.valvovia.canread.web.WebDialogActivity
import com.valvovia.common.AppConfig
import com.valvovia.plugin.pay.GpBillingManager
import com.valvovia.plugin.pay.HideAdParams
import com.valvovia.plugin.pay.PaymentProduct
import com.valvovia.tracker.Trackers
import com.valvovia.user.LoginInfo
import com.valvovia.user.LoginStorage
import com.valvovia.util.AppLauncher
import com.valvovia.yaread.main.EntranceActivity
import com.welbefen.util.ProguardDefense
import com.valvovia.canread.event.MessageEvent
import org.greenrobot.eventbus.EventBus
import logger.SwLogger
import org.json.JSONObject
import androidx.viewbinding.ViewBinding
import com.valvovia.plugin.event.pixel.PixelEventBase
import java.text.DecimalFormat

/**
 * Every message sent to the page does nothing when getWebView returns null, because each send goes
 * through a safe call on the WebView.
 */
abstract class BaseWebFragment<T : ViewBinding> : BaseFragment<T>(), JsBridge.BridgeCallback,
    GpBillingManager.PayCallback2, LoginCallback {

    abstract fun getUserId(): Long?
    abstract fun getWebView(): WebView?
    abstract fun setWebTitle(title: String)
    abstract fun reloadPage()
    abstract fun refreshPage()

    /**
     * Written only through setPaid, which subclasses may override to react when a third-party
     * payment succeeds.
     */
    private var paid: Boolean = false
    private var loginRequested: Boolean = false
    /**
     * Reset to empty each time onCreate runs.
     */
    var lastUrl: String = ""
    var currentOrderId: String = ""
    var taskId: Long = -1

    /**
     * Set when getPermission sends the user to the app settings screen; read back through
     * isPermissionRequested and changed through setPermissionRequested.
     */
    private var permissionRequested = false

    /**
     * The dialog is built on first access and only while the fragment has a context; without one
     * the lazy value stays null and nothing is shown.
     */
    private val oneButtonDialog = lazy { context?.let { createOneButtonDialog(it) } }
    /**
     * Becomes true only when createOneButtonDialog actually builds the dialog, so onDestroy can
     * dismiss it without forcing the lazy value into existence.
     */
    private var oneButtonDialogShown = false
    /**
     * Same pattern as the one-button dialog, with its own flag below.
     */
    private val twoButtonDialog = lazy { context?.let { createTwoButtonDialog(it) } }
    private var twoButtonDialogShown = false

    private fun createTwoButtonDialog(context: Context): TwoButtonResultDialog {
        return TwoButtonResultDialog(context).also { twoButtonDialogShown = true }
    }

    private fun createOneButtonDialog(context: Context): OneButtonResultDialog {
        return OneButtonResultDialog(context).also { oneButtonDialogShown = true }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Balanced by removeListener in onDestroy.
        LoginController.addListener(this)
        lastUrl = ""
    }

    override fun onDestroy() {
        super.onDestroy()
        LoginController.removeListener(this)
        // Dismissing a dialog that was built also settles its pending JsResult, so a page script
        // waiting on an alert or confirm is released.
        hideLoad()
        if (oneButtonDialogShown) {
            oneButtonDialog.value?.dismiss()
        }
        if (twoButtonDialogShown) {
            twoButtonDialog.value?.dismiss()
        }
    }

    /**
     * Pushes the current user to the page as an updateUser action. A login state of 2 is reported
     * as visitor instead of the stored login type.
     */
    fun sendUserInfo(loginInfo: LoginInfo) {
        val loginType =
            if (LoginController.getLoginState() == 2) "visitor" else LoginStorage.getLoginType()
        val action = Action(
            action = "updateUser",
            data = UpdateUser(
                uid = loginInfo.uid,
                sid = loginInfo.session,
                loginType = loginType,
                isFirstLogin = loginInfo.firstLogin
            )
        )
        // Gson output is a JSON object literal, which is valid JavaScript, so the page receives it
        // directly as the sendJsInfo argument, e.g.
        // sendJsInfo({"action":"updateUser","data":{...}}).
        val script = "javascript:sendJsInfo(${GsonUtils.toJson(action)})"
        getWebView()?.loadUrl(script)
    }

    /**
     * Reports the notification permission as 1 when granted and 0 otherwise, wrapped in an
     * updatePermission action.
     */
    fun sendPermissionState() {
        val state = BaseWebActivity.PermissionState(
            if (PermissionUtils.isGranted(Manifest.permission.POST_NOTIFICATIONS)) 1 else 0
        )
        val action = BaseWebActivity.Action("updatePermission", state)
        val script = "javascript:sendJsInfo(${GsonUtils.toJson(action)})"
        getWebView()?.loadUrl(script)
    }

    override fun getPermission() {
        // When the permission is already granted, the page is only told the current state.
        if (PermissionUtils.isGranted(Manifest.permission.POST_NOTIFICATIONS)) {
            sendPermissionState()
            return
        }
        when (val activity = context) {
            is BaseActivity<*> -> {
                // When the system would show no rationale, the user is sent to app settings and
                // the flag is set. Otherwise the runtime request is made only on Android 13 and
                // later, where POST_NOTIFICATIONS is a runtime permission.
                val shouldRequest =
                    shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
                if (!shouldRequest) {
                    permissionRequested = true
                    BannerCache.openAppSettings(activity)
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ActivityCompat.requestPermissions(
                        activity,
                        arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                        MessageEvent.requestCode()
                    )
                }
            }
        }
    }

    override fun startPay(payment: PaymentProduct) {
        // Stored in the companion object, so the product is shared by every instance; onPayResult
        // reads it later to fill in coins, bonus and price.
        lastPayment = payment
        activity?.let {
            if (it is BaseActivity<*>) {
                // Billing starts only when the host is a BaseActivity; the outcome comes back to
                // this fragment through PayCallback2.
                GpBillingManager.createOrderAndPay(it, payment, this, null, "", null)
            }
        }
    }

    override fun toToLogin() {
        context?.let {
            SignActivity.launch(it)
        }
    }

    override fun toPayInfo() {
    }

    override fun toSubscriptions() {
        val activity = context ?: return
        if (activity !is BaseActivity<*>) return
        // Members go to the in-app Google account screen unless the free flow is enabled; everyone
        // else gets the Google account subscriptions page opened by AppLauncher.
        if (LoginStorage.isMember() && !AppConfig.freeEnabledFlow.value) {
            // 谷歌订阅
            WebChargeActivity.showGoogleAccount(
                activity,
                "web_membership",
                "3"
            )
        } else {
            AppLauncher.openUrl(
                activity,
                "https://myaccount.google.com/subscriptions"
            )
        }
    }

    override fun toMembership() {
        val activity = context ?: return
        if (activity !is BaseActivity<*>) return
        WebChargeActivity.showMembership(activity, "web_task_center", "3")
    }

    override fun toMall() {
        activity?.let {
            // Inside EntranceActivity the host just switches to tab 0; from any other host
            // EntranceActivity is started on tab 0.
            if (it is EntranceActivity) {
                it.switchTab(0)
                return
            }
        }
        context?.let {
            EntranceActivity.start(it, 0)
        }
    }

    override fun showPayLoading() {
        showLoad()
    }

    fun hidePayLoading() {
        hideLoad()
    }

    override fun dismissPayLoading() {
        hideLoad()
    }

    override fun toToDetails() {
        context?.let {
            WalletActivity.start(it, 2)
        }
    }

    override fun toTopUp() {
        context?.let {
            WebDialogActivity.showCharge(it, from = "2", fromForWeb = "2")
        }
    }

    override fun toRefreshOrder(orderId: String?) {
        // Passes this fragment as the callback for the retried order.
        GpBillingManager.retryOrder(
            this,
            orderId = orderId
        )
    }

    override fun toCCTBrowser(url: String?) {
        val activity = context ?: return
        if (activity !is BaseActivity<*>) return
        AppLauncher.openCustomTab(
            activity,
            url
        )
    }

    /**
     * Maps billing states to the page's status codes: 4 becomes 1, -4 and -3 become 2, and -2 and
     * -1 become 0. Any other state sends nothing. Coins and bonus come from lastPayment and stay 0
     * when no product was stored.
     */
    override fun onPayResult(state: Int, isInApp: Boolean, orderId: String?, paymentMethod: String?) {
        Log.e("GpBillingManager", "State: ${state}")
        var price = ""
        var coins = 0
        var bonus = 0
        lastPayment?.let {
            coins = it.coins
            bonus = it.bonus
            price = it.price.toString()
        }
        when (state) {
            4 -> {
                sendPayResult(1, coins, bonus, orderId, paymentMethod)
                try {
                    DecimalFormat("0.##").format(price.toDouble() / 100)
                } catch (_: Throwable) {
                }
            }

            -4, -3 -> {
                sendPayResult(2, coins, bonus, orderId, paymentMethod)
                // Both non-success branches also post a WalletPlaceholder event on the EventBus;
                // the success branch does not.
                EventBus.getDefault().post(WalletPlaceholder())
            }

            -2, -1 -> {
                sendPayResult(0, coins, bonus, orderId, paymentMethod)
                EventBus.getDefault().post(WalletPlaceholder())
            }
        }
    }

    /**
     * Only status 1 marks the fragment as paid, posts HideAdParams and tracks a purchase; status
     * 0, status 2 and every other value are only logged.
     */
    override fun onTPPPayResult(status: Int, orderId: String?, price: Double) {
        when (status) {
            //交易待支付
            0 -> SwLogger.infoCaller(" tpp待支付")
            //交易成功
            1 -> {
                setPaid(true)
                EventBus.getDefault().post(HideAdParams())
                // The price is scaled by 0.01 before tracking, so 499 is reported as 4.99.
                PixelEventBase.trackPurchase(getUserId(), orderId, price * 0.01)
                SwLogger.infoCaller(" tpp支付成功")
            }
            //交易失败
            2 -> {
                SwLogger.infoCaller(" tpp支付失败")
            }
            //其他情况
            else -> {
                SwLogger.infoCaller(" tpp支付其他情况发生")
            }
        }
    }

    override fun onTPPPayStart(orderId: String?, price: Double) {
        SwLogger.error("GpBillingManager", "开始支付")
        // Uses the same 0.01 scaling as the purchase event, so the checkout and purchase amounts
        // match.
        PixelEventBase.trackCheckoutStart(getUserId(), orderId, price * 0.01)
    }

    override fun onLoginSuccessed(loginState: Int, useCache: Boolean, loginInfo: LoginInfo) {
        super.onLoginSuccessed(loginState, useCache, loginInfo)
        // After the base handling, the new login is forwarded to the page as an updateUser action.
        sendUserInfo(loginInfo)
    }

    open fun setPaid(paid: Boolean) {
        this.paid = paid
    }

    fun setLoginRequested(requested: Boolean) {
        loginRequested = requested
    }

    fun setPermissionRequested(permissionRequested: Boolean) {
        this.permissionRequested = permissionRequested
    }

    fun isPermissionRequested(): Boolean {
        return permissionRequested
    }

    /**
     * 显示带取消按钮的对话框，显示内容为提示内容
     */
    fun showTwoButtonDialog(jsResult: JsResult, message: String) {
        // Binds the pending JsResult to the dialog, which confirms it on OK and cancels it on
        // cancel or on any other dismissal.
        twoButtonDialog.value?.let {
            it.title = "Tips"
            it.result = jsResult
            it.content = message
            it.show()
        }
    }

    /**
     * 隐藏取消的按钮的对话框
     */
    fun showOneButtonDialog(jsResult: JsResult, message: String) {
        // The one-button dialog confirms the JsResult however it is closed.
        oneButtonDialog.value?.let {
            it.result = jsResult
            it.content = message
            it.show()
        }
    }

    override fun onLoginFailed(logoutState: Int?, message: String?, error: String?) {
        super.onLoginFailed(logoutState, message, error)
    }

    override fun onLogout() {
        super.onLogout()
    }

    open fun sendUpdateTask() {
        val actionResult = Action(
            action = "updateTask",
            data = {}
        )
        val script = "javascript:sendJsInfo(${GsonUtils.toJson(actionResult)})"
        getWebView()?.loadUrl(script)
    }

    /**
     * errorCode and errorMsg are passed through as given, null included.
     */
    open fun sendAdResult(state: Int, errorCode: Int?, errorMsg: String?) {
        val actionResult = Action(
            action = "onAdResult",
            data = AdResult(status = state, errorCode = errorCode, errorMsg = errorMsg)
        )
        val script = "javascript:sendJsInfo(${GsonUtils.toJson(actionResult)})"
        getWebView()?.loadUrl(script)
    }

    /**
     * The payment_method property keeps its snake_case spelling, which Gson uses as the JSON key
     * by default.
     */
    fun sendPayResult(state: Int, coins: Int, bonus: Int, orderId: String?, paymentMethod: String?) {
        val actionResult = Action(
            action = "onPayResult",
            data = PayResult(
                status = state,
                coins = coins,
                bonus = bonus,
                orderId = orderId,
                payment_method = paymentMethod
            )
        )
        val script = "javascript:sendJsInfo(${GsonUtils.toJson(actionResult)})"
        getWebView()?.loadUrl(script)
    }

    /**
     * Reuses AdResult, so the payload carries errorCode 0 along with the status, which defaults to
     * 1.
     */
    open fun sendReviewsResult(state: Int = 1) {
        val actionResult = Action(
            action = "onReviewsResult",
            data = AdResult(status = state)
        )
        val script = "javascript:sendJsInfo(${GsonUtils.toJson(actionResult)})"
        getWebView()?.loadUrl(script)
    }

    override fun startReviews() {
    }

    override fun startAd(times: Int, rewards: String, rewardTaskType: Int, site: String) {
    }

    override fun toTodaySign() {
        SignTaskController.startCheck(false, false)
    }

    override fun toFeedback() {
        context?.let {
            FeedbackActivity.start(it)
        }
    }

    override fun updateCoins() {
        EventBus.getDefault().post(HideAdParams())
    }

    override fun toLoginType() {
        // Applies the same visitor rule as sendUserInfo: a login state of 2 is reported as
        // visitor.
        val type =
                if (LoginController.getLoginState() == 2) "visitor" else LoginStorage.getLoginType()
            val actionResult = Action(action = "loginType", data = LoginType(loginType = type))
            val script = "javascript:sendJsInfo(${GsonUtils.toJson(actionResult)})"
            getWebView()?.loadUrl(script)
    }

    override fun toAddEvent(
        eId: String,
        eType: String,
        eInfo: JSONObject
    ) {
        // The tracker takes the info object first, then the id and the type.
        Trackers.sendTrackData(eInfo, eId, eType)
    }

    data class UpdateUser(
        val uid: Long,
        val sid: String,
        val loginType: String,
        val isFirstLogin: Boolean
    ) : ProguardDefense

    data class PayResult(
        val status: Int,
        val coins: Int,
        val bonus: Int,
        val orderId: String?,
        val payment_method: String?
    ) : ProguardDefense

    data class AdResult(
        val status: Int,
        val errorCode: Int? = 0,
        val errorMsg: String? = null
    ) : ProguardDefense

    data class LoginType(
        val loginType: String
    ) : ProguardDefense

    /**
     * Gson serializes this to {"action": ..., "data": ...}; every message to the page is wrapped
     * this way.
     */
    class Action<T>(val action: String, val data: T) : ProguardDefense

    companion object {
        /**
         * Only startPay writes this value; it holds the most recent product across all fragment
         * instances.
         */
        var lastPayment: PaymentProduct? = null
    }
}
