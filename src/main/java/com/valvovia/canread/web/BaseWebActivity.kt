/*
 * Hosts a WebView page and serves as its native bridge. JsBridge callbacks from the page start
 * navigation, login, payment, tracking and permission actions. Results go back to the page by
 * loading a "javascript:sendJsInfo(...)" URL whose argument is a Gson-serialized Action holding an
 * action name and a data object. A payment starts in startPay, which stores the product in the
 * shared companion field. The billing callbacks then map result codes to page status values and
 * report that product's coins and bonus. The login listener is registered in onCreate and removed
 * in onDestroy, and subclasses supply the WebView, title bar, error views and finish behaviour.
 */
package com.valvovia.canread.web

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.webkit.JsResult
import android.webkit.WebView
import androidx.core.app.ActivityCompat
import androidx.viewbinding.ViewBinding
import org.greenrobot.eventbus.EventBus
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.PermissionUtils
import com.valvovia.canread.base.BaseActivity
import com.valvovia.canread.login.LoginCallback
import com.valvovia.canread.login.LoginController
import com.valvovia.canread.login.SignActivity
import com.valvovia.canread.main.guide.SignTaskController
import com.valvovia.canread.net.RechargeBtnClickEvent
import com.valvovia.canread.setting.feedback.FeedbackActivity
import com.valvovia.canread.start.BannerCache
import com.valvovia.canread.wallet.WalletActivity
import com.valvovia.canread.wallet.WalletPlaceholder
import com.valvovia.canread.web.fragment.BaseWebFragment
import com.valvovia.canread.web.fragment.OneButtonResultDialog
import com.valvovia.canread.web.fragment.TwoButtonResultDialog
import com.valvovia.common.ApiUrls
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
import logger.SwLogger
import org.json.JSONObject
import com.valvovia.plugin.event.pixel.PixelEventBase
import java.text.DecimalFormat

/**
 * Every message sender calls webView.loadUrl, so the subclass's webView must be usable whenever a
 * bridge or billing callback fires.
 */
abstract class BaseWebActivity<T : ViewBinding> : BaseActivity<T>(),
    JsBridge.BridgeCallback,
    GpBillingManager.PayCallback2,
    LoginCallback {

    companion object {
        /**
         * Kept in the companion, so one value is shared by all instances of every subclass. In
         * this class it is only assigned in startPay and never cleared, so a later pay result with
         * no new startPay reports the earlier product.
         */
        private var currentPayment: PaymentProduct? = null
        const val webview_abtest_recharge_activity = "/recharge/index.html#/transport"
    }

    /**
     * Set to true only by getPermission, and only when it sends the user to the app settings
     * screen.
     */
    var isPermissionRequest = false
    var needFinishFilter = false

    /**
     * These flags record whether the lazy dialogs were built, so onDestroy can dismiss them
     * without creating one just to close it.
     */
    private var oneCreated = false
    private var twoCreated = false
    private val dialogOneButton by lazy {
        oneCreated = true
        OneButtonResultDialog(this)
    }
    private val dialogTwoButton by lazy {
        twoCreated = true
        TwoButtonResultDialog(this)
    }

    var fromForWeb: String = ""
    var chapterId = ""
    var bookId = -1L

    abstract val webView: WebView

    abstract override fun setTitle(title: String)
    abstract fun setWebTitle(title: String)

    abstract override fun setTitleBar(mode: Int)

    private fun closeActivity() {
        // Skips finish when the activity is already finishing or destroyed.
        if (!isDestroyed && !isFinishing) {
            finish()
        }
    }

    abstract override fun finishActivity()

    abstract override fun onGetProductInfo(info: String?)

    private fun isHideAdUrl(): Boolean {
        // A null URL compares as false, so a page that hasn't loaded counts as not being the
        // hide-ad page.
        return webView.url?.contains(ApiUrls.hidAdUrl) == true
    }

    abstract fun showNetError()
    abstract fun hideNetError()

    override fun dismissPayLoading() {
        closeLoad()
    }

    open fun doUpdateVisitedHistory(url: String?) {}

    fun doFinishFilter() {
        closeLoad()
        finish()
    }

    /**
     * Three cases. If granted, the state is pushed to the page. If not granted and no rationale
     * applies, the user is sent to settings. If a rationale applies on API 33 or later, the
     * runtime request is made. Below API 33 with a rationale, nothing happens.
     */
    override fun getPermission() {
        if (PermissionUtils.isGranted(Manifest.permission.POST_NOTIFICATIONS)) {
            updatePermission()
        } else if (!shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
            isPermissionRequest = true
            BannerCache.openAppSettings(this)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                MessageEvent.requestCode()
            )
        }
    }

    open fun onAdResult(state: Int, errorCode: Int? = -1, errorMsg: String? = null) {
        val msg = "javascript:sendJsInfo(" +
                GsonUtils.toJson(
                    BaseWebFragment.Action(
                        "onAdResult",
                        BaseWebFragment.AdResult(state, errorCode, errorMsg)
                    )
                ) + ")"
        webView.loadUrl(msg)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LoginController.addListener(this)
        fromForWeb = intent.getStringExtra("fromForWeb").orEmpty()
        bookId = intent.getLongExtra("BOOK_ID", -1L)
    }

    override fun onDestroy() {
        // Runs before super.onDestroy and the rest of teardown, so the hide-ad check still reads
        // the WebView's URL.
        updateCoins()
        super.onDestroy()
        LoginController.removeListener(this)
        closeLoad()
        // Reading dialogOneButton before it was created would build a dialog just to dismiss it.
        if (oneCreated) {
            dialogOneButton.dismiss()
        }
        if (twoCreated) {
            dialogTwoButton.dismiss()
        }
    }

    override fun onLoginFailed(code: Int?, message: String?, detail: String?) {
        super.onLoginFailed(code, message, detail)
    }

    override fun onLoginSuccessed(loginState: Int, useCache: Boolean, loginInfo: LoginInfo) {
        super.onLoginSuccessed(loginState, useCache, loginInfo)
        // Tells the page the new uid, session and login type after each successful login.
        updateUser(loginInfo)
    }

    override fun onLogout() {
        super.onLogout()
    }

    override fun onPayResult(
        state: Int,
        isInApp: Boolean,
        orderId: String?,
        paymentMethod: String?
    ) {

        Log.e("GpBillingManager", "State: $state")
        var price = ""
        var coins = 0
        var bonus = 0
        currentPayment?.let {
            coins = it.coins
            bonus = it.bonus
            price = "${it.price}"
        }

        // Billing states map to page statuses: -2/-1 to 0, -4/-3 to 2, 4 to 1 and 5 to 3; any
        // other state sends nothing. For a product with 100 coins and 20 bonus, state -1 sends
        // onPayResult status 0 with 100 and 20. Every mapped state except 4 also posts a
        // WalletPlaceholder event.
        when (state) {
            -2, -1 -> {
                onPayResult(0, coins, bonus, orderId, paymentMethod)
                EventBus.getDefault().post(WalletPlaceholder())
            }

            -4, -3 -> {
                onPayResult(2, coins, bonus, orderId, paymentMethod)
                EventBus.getDefault().post(WalletPlaceholder())
            }

            4 -> {
                onPayResult(1, coins, bonus, orderId, paymentMethod)
                try {
                    DecimalFormat("0.##").format(price.toDouble() / 100)
                } catch (e: Throwable) {
                    // an unparsable price is ignored
                }
            }

            5 -> {
                onPayResult(3, coins, bonus, orderId, paymentMethod)
                EventBus.getDefault().post(WalletPlaceholder())
            }
        }
    }

    override fun onResume() {
        // Asks the page to refresh its task list on each resume, before the base class resumes.
        onTaskUpdate()
        super.onResume()
    }

    override fun onTPPPayResult(status: Int, orderId: String?, price: Double) {
        when (status) {
            2 -> {
                SwLogger.infoCaller(" tpp支付失败")
            }

            1 -> {
                // The price is in hundredths, so 499 is tracked as 4.99. A bookId of -1 is tracked
                // as null.
                PixelEventBase.trackPurchase(bookIdOrNull(), orderId, price * 0.01)
                SwLogger.infoCaller(" tpp支付成功")
            }

            0 -> {
                SwLogger.infoCaller(" tpp待支付")
            }

            else -> {
                SwLogger.infoCaller(" tpp支付其他情况发生")
            }
        }
    }

    override fun onTPPPayStart(orderId: String?, price: Double) {
        SwLogger.error("GpBillingManager", "开始支付")
        // Uses the same hundredths-to-units conversion as the success case in onTPPPayResult.
        PixelEventBase.trackCheckoutStart(bookIdOrNull(), orderId, price * 0.01)
    }

    open fun onTaskUpdate() {
        val msg = "javascript:sendJsInfo(" + GsonUtils.toJson(
            BaseWebFragment.Action(
                "updateTask",
                {}
            )
        ) + ")"
        webView.loadUrl(msg)
    }

    fun sendJsOnFinishWeb() {
        val msg = "javascript:sendJsInfo(" + GsonUtils.toJson(
            BaseWebFragment.Action(
                "onFinishWeb",
                {}
            )
        ) + ")"
        webView.loadUrl(msg)
    }

    fun showDialogOneButton(result: JsResult, message: String) {
        // Both dialogs are reused. Each call overwrites the pending JsResult and text on the
        // single instance before showing it.
        dialogOneButton.also {
            it.result = result
            it.content = message
        }.show()
    }

    fun showDialogTwoButton(result: JsResult, message: String) {
        dialogTwoButton.also {
            it.result = result
            it.title = "Tips"
            it.content = message
        }.show()
    }

    override fun showPayLoading() {
        if (!isShowLoad()) {
            showLoad()
        }
    }

    override fun startAd(times: Int, rewards: String, rewardTaskType: Int, site: String) = Unit

    override fun startPay(payment: PaymentProduct) {
        // Stored before the order starts, so the billing callbacks can look up this product's
        // coins and bonus.
        currentPayment = payment
        GpBillingManager.createOrderAndPay(
            this,
            payment,
            this,
            bookIdOrNull(),
            from.orEmpty(),
            chapterId, isHideAdUrl()
        )
    }

    override fun startReviews() = Unit

    override fun toAddEvent(eId: String, eType: String, eInfo: JSONObject) {
        Trackers.sendTrackData(eInfo, eId, eType);
    }

    override fun toCCTBrowser(url: String?) {
        AppLauncher.openCustomTab(this, url)
    }

    override fun toFeedback() {
        FeedbackActivity.start(this)
    }

    override fun toLoginType() {
        // Login state 2 is reported to the page as "visitor". Any other state uses the stored
        // login type.
        val isVisitor = LoginController.getLoginState() == 2
        val msg = "javascript:sendJsInfo(" +
                GsonUtils.toJson(
                    Action(
                        "loginType",
                        LoginType(
                            if (isVisitor) "visitor" else LoginStorage.getLoginType()
                        )
                    )
                ) + ")"
        webView.loadUrl(msg)
    }

    override fun toMall() {
        EntranceActivity.start(this, 0)
        finish()
    }

    override fun toMembership() {
        WebChargeActivity.showMembership(this, "web_task_center", "3")
        // This activity closes only when the current page is the payment page. Other pages stay
        // open behind the membership screen.
        if (webView.url?.contains(ApiUrls.paymentUrl) == true) {
            finish()
        }
    }

    override fun toPayInfo() = Unit

    override fun toRefreshOrder(orderId: String?) {
        GpBillingManager.retryOrder(this, orderId)
    }

    override fun toSubscriptions() {
        // Members with the free flow off get the in-app account page. Everyone else is sent to the
        // external subscriptions page in a browser.
        if (LoginStorage.isMember() && !AppConfig.freeEnabledFlow.value) {
            WebChargeActivity.showGoogleAccount(
                this,
                "web_membership",
                "3"
            )
        } else {
            AppLauncher.openUrl(this, "https://myaccount.google.com/subscriptions")
        }
    }

    override fun toToDetails() {
        WalletActivity.start(this, 2)
        finish()
    }

    override fun toToLogin() {
        SignActivity.launch(this)
    }

    override fun toTodaySign() {
        SignTaskController.startCheck(false, false)
    }

    override fun toTopUp() {
        WebChargeActivity.showCharge(this, "web_task_center", "3")
        Trackers.sendTrackData(
            RechargeBtnClickEvent(
                "0"
            )
        )
    }

    override fun updateCoins() {
        // Also called from onDestroy. It tells subscribers whether the page being left is the
        // hide-ad page.
        EventBus.getDefault().post(HideAdParams(isHideAdUrl()))
    }

    fun updatePermission() {
        // The page receives push as 1 when notifications are granted and 0 otherwise.
        val push = if (PermissionUtils.isGranted(Manifest.permission.POST_NOTIFICATIONS)) 1 else 0
        val msg = "javascript:sendJsInfo(" +
                GsonUtils.toJson(Action("updatePermission", PermissionState(push))) + ")"
        webView.loadUrl(msg)
    }

    private fun bookIdOrNull(): Long? {
        // -1 is the intent default for BOOK_ID and stands for no book, so it becomes null for
        // billing and tracking calls.
        return (if (bookId == -1L) null else bookId)
    }

    /**
     * This private overload takes five arguments and only serializes the page-facing status. The
     * public billing callback above decides which status to send.
     */
    private fun onPayResult(
        state: Int,
        coins: Int,
        bonus: Int,
        orderId: String?,
        paymentMethod: String?
    ) {
        val msg = "javascript:sendJsInfo(" +
                GsonUtils.toJson(
                    Action(
                        "onPayResult",
                        PayEnd(state, coins, bonus, orderId, paymentMethod)
                    )
                ) + ")"
        webView.loadUrl(msg)
    }

    /**
     * Gson turns these field names into JSON keys as written, so PayEnd sends payment_method in
     * snake case.
     */
    data class PermissionState(val push: Int) : ProguardDefense
    data class AdEnd(
        val status: Int,
        val errorCode: Int? = 0,
        val errorMsg: String? = null
    ) : ProguardDefense

    data class PayEnd(
        val status: Int,
        val coins: Int,
        val bonus: Int,
        val orderId: String?,
        val payment_method: String?
    ) : ProguardDefense

    /**
     * The envelope for every message sent to sendJsInfo, serialized as an object with action and
     * data keys.
     */
    class Action<T>(val action: String, val data: T) : ProguardDefense
    data class LoginType(val loginType: String) : ProguardDefense
    data class UpdateUser(
        val uid: Long,
        val sid: String,
        val loginType: String,
        val isFirstLogin: Boolean
    ) : ProguardDefense

    /**
     * Reuses AdEnd, so the page gets status (default 1) with errorCode 0 and a null errorMsg.
     */
    open fun onReviewsResult(status: Int = 1) {
        val msg = ("javascript:sendJsInfo(" +
                GsonUtils.toJson(Action("onReviewsResult", AdEnd(status))) + ")")
        webView.loadUrl(msg)
    }

    private fun updateUser(loginInfo: LoginInfo) {
        // Resolves the login type the same way as toLoginType, so both messages agree for
        // visitors.
        val loginType = when (LoginController.getLoginState()) {
            2 -> "visitor"
            else -> LoginStorage.getLoginType()
        }

        val msg = ("javascript:sendJsInfo(" +
                GsonUtils.toJson(
                    Action(
                        "updateUser",
                        UpdateUser(loginInfo.uid, loginInfo.session, loginType, loginInfo.firstLogin)
                    )
                ) + ")")
        webView.loadUrl(msg)
    }
}
