/*
 * Hosts a WebView page chosen by the "URL" and "TYPE" intent extras and adapts the native title
 * bar, banner and dialogs to that page. The companion's start builds the intent, onCreate reads
 * the extras, wires the web clients and callbacks, and loads the page. Calls from the page arrive
 * through overridden base-class hooks such as startAd, startReviews, setTitleBar and the pay
 * results, which drive rewarded ads, store reviews and membership refresh. EventBus events and
 * page-history updates re-run refreshTitleBlock, so the title bar controls follow the current URL
 * and login state. The type field, fixed in onCreate, gates most branches.
 */
package com.valvovia.canread.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.account.AppPreferences
import com.valvovia.canread.databinding.ActivityWebBinding
import com.valvovia.canread.main.CustomFloatDialog
import com.valvovia.canread.net.AppRechargeGpShowEvent
import com.valvovia.canread.net.TurnPageShareClickEvent
import com.valvovia.common.AppConfig
import com.valvovia.common.ApiUrls
import com.valvovia.common.CommonParams
import com.valvovia.plugin.ads.AdsBannerCallback
import com.valvovia.plugin.ads.AdsProxy
import com.valvovia.plugin.ads.AdsRewardedCallback
import com.valvovia.plugin.ads.AidType
import com.valvovia.plugin.ads.CustomReceiveModel
import com.valvovia.plugin.pay.GpBillingManager
import com.valvovia.plugin.pay.HideAdParams
import com.valvovia.plugin.pay.PaymentService
import com.valvovia.readbook.data.entities.Chapter
import com.valvovia.tracker.Trackers
import com.valvovia.user.LoginStorage
import com.valvovia.util.AppLauncher
import com.valvovia.util.ToastUtil
import com.valvovia.widget.dialog.DialogTwoButton
import com.valvovia.yaread.R
import com.valvovia.yaread.main.EntranceActivity
import com.welbefen.network.RetrofitManager
import com.valvovia.canread.event.LoginStateEvent
import com.valvovia.canread.event.MessageEvent
import com.valvovia.canread.event.RefreshEvent
import com.valvovia.canread.event.ReloadEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logger.SwLogger

open class WebActivity<T> : BaseWebActivity<ActivityWebBinding>() {
    /**
     * Holds one of the TYPE_* constants from the companion; 0 when the extra is absent, which
     * matches none of them.
     */
    private var type = 0 // 类型
    private var url = ""
    /**
     * -1 means no review is pending; startReviews stores the time the store opened, and onResume
     * compares against it and resets it.
     */
    private var goAppStoreTime: Long = -1 // 跳转评论页时间，用于判断评论返回弹窗
    private var launcher: ActivityResultLauncher<Intent>? = null

    /**
     * Lazy, so the dialog is built only on the first tv_block click on a membership page; confirm
     * retries the pending Google Play order and then re-queries membership through
     * requestMembershipRefresh.
     */
    private val restoreDialog by lazy {
        object : DialogTwoButton(
            this,
            content = getString(R.string.membership_restore_message),
            cancelText = getString(R.string.membership_restore_button),
            style = 2
        ) {
            override fun onCancelClick() {
                dismiss()
            }

            override fun onConfirmClick() {
                dismiss()
                GpBillingManager.retryPendingOrder(this@WebActivity) {
                    requestMembershipRefresh()
                }
            }
        }
    }

    override fun getVBin() = ActivityWebBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // AndroidX requires registerForActivityResult to be called before the activity reaches
        // STARTED, which is why it happens here in onCreate.
        launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
            lifecycleScope.launch {
                delay(5 * 1000)
            }
        }
        EventBus.getDefault().register(this)
        url = intent?.getStringExtra("URL") ?: ""
        // An empty URL finishes at once and skips all web view setup; the EventBus registration
        // above is still undone in onDestroy.
        if (url.isEmpty()){
            finish()
            return
        }
        type = intent.getIntExtra("TYPE", 0)
        var canLoadUrl = false

        webView.run {
            setFromData(from.orEmpty())
            webChromeClient = CanreadWebChromeClient(this@WebActivity)
            // Page-finished events reach onPageFinish, which is open so subclasses can add work
            // after the permission update.
            webViewClient = CanreadWebViewClient(this@WebActivity, type) {
                onPageFinish()
            }

            mViewBinding.titleBar.btnBack.setOnClickListener(this@WebActivity)
            setCallback(this@WebActivity)

            // If loadUrl throws, canLoadUrl stays false and the check below shows a toast and
            // finishes.
            try {
                loadUrl(this@WebActivity.url)
                SwLogger.debug("webView","load Url: ${this@WebActivity.url}")
                canLoadUrl = true

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (!canLoadUrl){
            ToastUtil.showToast("Can't load url")
            finish()
        }

        if (url.contains(ApiUrls.paymentUrl)){
            needFinishFilter = true
        }

        // Retry reloads the URL from the intent, not whatever page the web view had navigated to.
        mViewBinding.netErrorLayout.setOnRefreshClickListener {
            try {
                webView.loadUrl(url)
                canLoadUrl = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The title container starts hidden; refreshTitleBlock decides later whether to show it
        // once the page history updates.
        mViewBinding.titleBar.rlyTitleContainer.visibility = View.GONE
        mViewBinding.mirrorImage.setOnClickListener(this)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Runs after onCreate has finished, so type and the binding are already set.
        check2ShowBanner()
    }

    private fun check2ShowBanner() {
        if (isDestroyed) return
        // The banner needs all three: a task page, limit-free support, and the hasShowReaderBanner
        // preference; otherwise the container is hidden.
        if (type != TYPE_TASK || !AppConfig.isLimitFreeSupported() || !AppPreferences.hasShowReaderBanner) {
            mViewBinding.frameContainer.visibility = View.GONE
            return
        }
        mViewBinding.frameContainer.visibility = View.VISIBLE

        // A container that already has a child keeps its banner, so repeated calls never load a
        // second one.
        if (mViewBinding.frameContainer.childCount > 0) return
        MainScope().launch {
            // 广告Banner
            val uniqueCode = "web"
            AdsProxy.loadBannerAd(this@WebActivity, uniqueCode, callback = adsBannerCallback)
        }
    }

    private val adsBannerCallback by lazy { AdsBannerCallback(mViewBinding.frameContainer) }

    override fun onTPPPayResult(status: Int, orderId: String?, price: Double) {
        super.onTPPPayResult(status, orderId, price)
        // Status 1 refreshes VIP state only on the membership page; other page types just get the
        // base handling.
        if (status == 1){
            if (type == TYPE_MEMBERSHIP){
                requestUpdateVipState()
            }
        }
    }

    override fun onPayResult(state: Int, isInApp: Boolean, orderId: String?, paymentMethod: String?) {
        super.onPayResult(state, isInApp, orderId, paymentMethod)
        // State 4 is the success value here; requestMembershipRefresh reuses it by calling
        // onPayResult(4, ...) on success.
        if (state == 4){
            if (type == TYPE_MEMBERSHIP) {
                requestUpdateVipState()
            }
        }
    }

    private fun requestUpdateVipState(){
        refreshTitleBlock()
        EventBus.getDefault().post(HideAdParams())
    }

    /**
     * Shows loading, requests membership through PaymentService, and closes loading on each
     * outcome: success feeds onPayResult(4, false, null, "Google Play") so a membership page
     * refreshes VIP state, a failed response toasts its message, and an error is only logged.
     */
    fun requestMembershipRefresh() {
        showLoad()
        RetrofitManager.request(PaymentService::class.java, {
            refreshMembership()
        }, {
            closeLoad()
            onPayResult(4, false, null, "Google Play")
        }, { model ->
            closeLoad()
            model.message?.let { ToastUtil.showToast(it) }
            SwLogger.errorCaller("requestMembershipRefresh() fail: ${model.status}, ${model.message}")
        }, onError = { e ->
            closeLoad()
            SwLogger.errorCaller("requestMembershipRefresh() error: $e")
        }
        )
    }

    /**
     * Rebuilds title bar controls from the current URL: a welfare URL hides the bar, shows the
     * mirror image and returns; otherwise the bar shows and each block is reset to GONE first so
     * state from an earlier page never lingers.
     */
    private fun refreshTitleBlock() {
        val url = webView.url
        mViewBinding.mirrorImage.visibility = View.GONE
        mViewBinding.titleBar.rlyTitleContainer.visibility = View.VISIBLE
        if (url != null && url.contains(ApiUrls.welfareUrl)) {
            mViewBinding.titleBar.rlyTitleContainer.visibility = View.GONE
            mViewBinding.mirrorImage.visibility = View.VISIBLE
            return
        }

        mViewBinding.titleBar.imgBlock.visibility = View.GONE
        if (url != null && url.contains(ApiUrls.rewardUrl)) {
            mViewBinding.titleBar.imgBlock.run {
                // The listener is attached for any type, but onClick checks type again before
                // acting.
                setOnClickListener(this@WebActivity)
                if (type == TYPE_TASK) {
                    visibility = View.VISIBLE
                    setImageResource(R.mipmap.ic_task_tip)
                }
            }
        }

        mViewBinding.titleBar.tvBlock.visibility = View.GONE
        if (url != null && url.contains(ApiUrls.membershipUrl)) {
            mViewBinding.titleBar.tvBlock.run {
                setOnClickListener(this@WebActivity)
                if (type == TYPE_MEMBERSHIP) {
                    // A missing user or non-VIP user sees the restore button; a VIP user does not.
                    visibility = if (LoginStorage.getUserInfo()?.isVip == true) View.GONE else View.VISIBLE
                    text = getString(R.string.membership_restore)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Example: store opened at t=0; resuming at 6000 ms passes the 5000 ms threshold and fires
        // onReviewsResult, while resuming at 3000 ms leaves the time set so a later resume can
        // still fire it.
        if (goAppStoreTime > 0 && System.currentTimeMillis() - goAppStoreTime >= (5 * 1000)) {
            onReviewsResult()
            goAppStoreTime = -1
        }
        // The flag is cleared before updatePermission so one permission request triggers one
        // update.
        if (isPermissionRequest) {
            isPermissionRequest = false
            updatePermission()
        }

    }

    override fun startReviews() {
        AppLauncher.openMarket(this, "com.valvovia.yaread") {
            // The time is recorded only inside openMarket's callback.
            goAppStoreTime = System.currentTimeMillis()
        }
    }

    override fun finishActivity() {
        doFinishFilter()
    }

    override fun setTitle(title: String) {
        mViewBinding.titleBar.tvTitle.text = title
    }

    override fun setTitleBar(state: Int) {
        mViewBinding.titleBar.root.visibility = if (state == 1) View.VISIBLE else View.GONE
    }

    override val webView: CanreadWebView get() = mViewBinding.webView

    /**
     * rewardTaskType picks the ad slot through getH5Ad and is also packed into the custom data.
     */
    override fun startAd(times: Int, rewards: String, rewardTaskType: Int, site: String) {
        // The custom data is the reward task type plus the login uid as JSON.
        // getCustomData passes the extra through only when it is a String.
        val uniqueCode = CustomReceiveModel(rewardTaskType, LoginStorage.getLoginUid()).toGson()
        AdsProxy.playRewardedAd(this, getH5Ad(rewardTaskType), uniqueCode, mSimpleAdCallBack)
    }

    override fun onGetProductInfo(productId: String?) {
        Trackers.sendTrackData(AppRechargeGpShowEvent(from, productId.orEmpty()))
    }

    /**
     * Translates ad lifecycle events into onAdResult codes for the page: -1 for load states 0 and
     * 1, 0 for state 2, 5 on load failure, 3 on show failure, 2 when shown, 4 on dismiss and 1
     * when a reward was earned; the second argument is 6 unless a failure code is passed through.
     */
    private val mSimpleAdCallBack = object : AdsRewardedCallback() {
        override fun getCustomData(responseId: String?, callbackExtra: Any?): String? {
            return callbackExtra?.let { it as? String } ?: null
        }

        override fun onStartPlay(loadState: Int) {
            super.onStartPlay(loadState)
            when (loadState) {
                0 -> onAdResult(-1, 6, null)
                1 -> onAdResult(-1, 6, null)
                2 -> onAdResult(0, 6, null)
                else -> {}
            }
        }

        override fun onFailedTryLoad(code: Int?, desc: String?) {
            super.onFailedTryLoad(code, desc)
            onAdResult(5, code, desc)
        }

        override fun onFailedTryShow(code: Int?, desc: String?) {
            super.onFailedTryShow(code, desc)
            onAdResult(3, code, desc)
        }

        override fun onShowed() {
            super.onShowed()
            onAdResult(2, 6, null)
        }

        // Dismissal is reported before the reward, so the page sees 4 and then 1; on a reward the
        // entrance tab counter is bumped if that activity still exists, and task pages preload the
        // video and points slots.
        override fun onAdDismissed(earnedReward: Boolean) {
            super.onAdDismissed(earnedReward)
            onAdResult(4, 6, null)
            if (earnedReward) {
                EntranceActivity.instance?.get()?.tabFlow?.let { it.value = it.value + 1 }
                onAdResult(1, 6, null)
                if (type == TYPE_TASK) {
                    AdsProxy.preLoadRewardedAd(this@WebActivity, AidType.video)
                    AdsProxy.preLoadRewardedAd(this@WebActivity, AidType.points)
                }
            }
        }
    }

    /**
     * Example: 1 gives sign, 7 to 10 give points, anything else such as 0 or 2 gives video.
     */
    private fun getH5Ad(type: Int = 1): AidType {
        return when (type) {
            1 -> AidType.sign
            7,
            8,
            9,
            10
            -> AidType.points
            else -> AidType.video
        }
    }

    override fun onClick(v: View, id: Int) {
        when (id) {
            R.id.btn_back,
            R.id.iv_back_arrow -> {
                // Both back controls share the hardware back logic below.
                onBackPressed()
            }
            R.id.tv_block -> {
                if (type == TYPE_MEMBERSHIP) {
                    restoreDialog.show()
                }
            }
            R.id.img_block -> {
                if (type == TYPE_TASK) {
                    object : CustomFloatDialog(
                        this,
                        getString(R.string.task_tip_title),
                        getString(R.string.task_tip_content),
                        getString(R.string.task_tip_button)
                    ) {
                        override fun onConfirmClick() {
                            dismiss()
                        }
                    }.show()
                } else if (type == TYPE_AUTHOR) {
                    // Shares the URL from the intent, including any parameters start added to it.
                    shareWithSystem(url)
                    Trackers.sendTrackData(TurnPageShareClickEvent(LoginStorage.getLoginUid()))
                }
            }
        }
    }

    /**
     * Checks run in order: Google account pages always finish; payment pages hand back handling to
     * the page's JS; membership and hide-ad pages close without walking history; other pages step
     * back in web history before closing.
     */
    override fun onBackPressed() {
        if (type == TYPE_GOOGLE_ACCOUNT) {
            finish()
            return
        }
        val url = webView.url
        if (url != null && url.contains(ApiUrls.paymentUrl)) {
            sendJsOnFinishWeb()
            return
        }
        if (url != null && url.contains(ApiUrls.membershipUrl) || url != null && url.contains(ApiUrls.hidAdUrl)) {
            super.onBackPressed()
            return
        }

        if (webView.canGoBack()) {
            webView.goBack()
            return
        }
        super.onBackPressed()
    }

    private fun shareWithSystem(text: String) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_TEXT, text)
        try {
            startActivity(Intent.createChooser(shareIntent, "Share To"))
        } catch (e: Exception) {
            // Share failures are only logged; the user sees nothing.
            SwLogger.errorCaller("分享失败：$e")
        }
    }

    override fun showNetError() {
        // Replaces the failed page with a blank one before the error layout is shown over it.
        webView.loadUrl("about:blank")
        mViewBinding.netErrorLayout.visibility = View.VISIBLE
    }

    override fun hideNetError() {
        mViewBinding.netErrorLayout.visibility = View.GONE
    }

    override fun setWebTitle(title: String) {
        mViewBinding.titleBar.tvTitle.text = title
    }

    open fun onPageFinish() {
        updatePermission()
    }

    @Subscribe
    fun onMessageEvent(event: LoginStateEvent) {
        // A login change can change VIP status, which decides tv_block's visibility.
        refreshTitleBlock()
    }

    @Subscribe
    fun onMessageEvent(event: MessageEvent){
        // Only the permission message type is handled; other MessageEvent types are ignored.
        if (event.type == MessageEvent.permissionType){
            updatePermission()
        }
    }

    @Subscribe
    fun onRefresh(event: RefreshEvent){
        throw NullPointerException()
    }

    @Subscribe
    fun onRefresh(event: ReloadEvent){
        webView.reload()
    }

    override fun doUpdateVisitedHistory(url: String?) {
        super.doUpdateVisitedHistory(url)
        // Every history change refreshes the title block for the new URL and posts HideAdParams.
        requestUpdateVipState()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        AdsProxy.destroyRewardedAd()
        // Same "web" code the banner was loaded with in check2ShowBanner.
        AdsProxy.destroyBannerAd("web")
        // Google account pages clear the web view's stored data when closed.
        if (type == TYPE_GOOGLE_ACCOUNT) {
            webView.clearWebViewData()
        }

    }

    companion object {
        const val TYPE_TASK = 1     // 任务中心
        const val TYPE_AUTHOR = 2
        const val TYPE_MEMBERSHIP = 3 // 会员中心
        const val TYPE_NOADS = 4
        const val TYPE_WELFARE = 5 //福利
        const val TYPE_LIMITFREE = 6 //限免专区
        const val TYPE_GOOGLE_ACCOUNT = 7

        /**
         * Welfare, limit-free and rewards entries pass withAtom true, so the URL goes through
         * CommonParams.buildUrl.
         */
        fun goWelfare(context: Context, from: String, fromForWeb: String = "0", isFirstLogin: Boolean = false) {
            start(context, ApiUrls.welfareUrl, true, TYPE_WELFARE, from, fromForWeb, isFirstLogin)
        }

        fun goLimitFree(context: Context, from: String, fromForWeb: String = "0", isFirstLogin: Boolean = false) {
            start(context, ApiUrls.limitFreeUrl, true, TYPE_LIMITFREE, from, fromForWeb, isFirstLogin)
        }

        fun goRewards(context: Context, fromForWeb: String = "0", isFirstLogin: Boolean = false) {
            start(context, ApiUrls.rewardUrl, true, TYPE_TASK, fromForWeb = fromForWeb, isFirstLogin = isFirstLogin)
        }

        /**
         * withAtom false leaves the URL unchanged and type at 0.
         */
        fun goService(context: Context) {
            start(context, "https://www.vendor.example/terms.html", false)
        }

        fun goPolicy(context: Context) {
            start(context, "https://www.vendor.example/privacy.html", false)
        }

        fun goReport(context: Context, novelId: Long, chapter: Chapter?) {
            // Kotlin string concatenation turns a null chapter into the text null for chapter_id.
            val url = ApiUrls.h5BaseUrl + "/feedback/index.html?novel_id=" + novelId + "&chapter_id=" + chapter?.chapterId + "#/story"
            start(context, url)
        }

        fun start(
            context: Context, url: String, withAtom: Boolean = true, type: Int = 0, from: String = "",
            fromForWeb: String = "", isFirstLogin: Boolean = false
        ) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("from", from)
            intent.putExtra("TYPE", type)
            if (withAtom) {
                // Empty fromForWeb builds the URL without extras; otherwise from and isFirstLogin
                // ("1" or "0") are added, e.g. goRewards defaults to "0" so both extras are
                // passed, while goReport leaves it empty and passes none.
                var targetUrl = when(fromForWeb.isEmpty()){
                    true -> CommonParams.buildUrl(url)
                    false -> CommonParams.buildUrl(url, hashMapOf("from" to fromForWeb, "isFirstLogin" to if (isFirstLogin) "1" else "0"))
                }
                intent.putExtra("URL", targetUrl)
            } else {
                intent.putExtra("URL", url)
            }
            context.startActivity(intent)
        }
    }
}
