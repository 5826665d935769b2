/*
 * Shows a web page in a WebView inside a pull-to-refresh layout and answers the page's requests
 * through the base web fragment's overrides. newInstance packs the URL and display options into
 * arguments. onCreateView reads them back, registers with EventBus, wires the chrome and view
 * clients, loads the URL and sets up the title bar. startAd plays a rewarded ad, and
 * mSimpleAdCallBack reports each ad stage to the page through sendAdResult. resumeTimestamp links
 * startReviews to onResume, and the EventBus registration in onCreateView is paired with
 * unregistering in onDestroy.
 */
package com.valvovia.canread.web.fragment

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ColorUtils
import com.valvovia.canread.base.BaseActivity
import com.valvovia.canread.databinding.FragmentWebBinding
import com.valvovia.canread.main.CustomFloatDialog
import com.valvovia.canread.net.AppRechargeGpShowEvent
import com.valvovia.canread.net.TurnPageShareClickEvent
import com.valvovia.common.CommonParams
import com.valvovia.plugin.ads.AdsProxy
import com.valvovia.plugin.ads.AdsRewardedCallback
import com.valvovia.plugin.ads.AidType
import com.valvovia.plugin.ads.CustomReceiveModel
import com.valvovia.tracker.Trackers
import com.valvovia.user.LoginStorage
import com.valvovia.util.AppLauncher
import com.valvovia.util.ToastUtil
import com.valvovia.yaread.R
import com.valvovia.yaread.main.EntranceActivity
import com.valvovia.canread.event.MessageEvent
import com.valvovia.canread.event.RefreshEvent
import com.valvovia.canread.event.TaskPageReloadEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import logger.SwLogger
import com.scwang.smart.refresh.layout.api.RefreshLayout

class WebFragment : BaseWebFragment<FragmentWebBinding>(), OnRefreshLoadMoreListener {

    /**
     * Read from the TYPE argument. Types 1 and 2 give the right title icon its dialog or share
     * action, and type 1 also preloads ads after a reward.
     */
    private var pageType = 0
    private var from = ""
    private var url = ""
    private var titleMask = false
    private var mainPage = false
    /**
     * Set when the market is opened. The value -1 means no review is pending, and onResume only
     * acts on values above zero.
     */
    private var resumeTimestamp = -1L

    companion object Factory {
        /**
         * When withAtom is true, url goes through CommonParams.buildUrl, and a non-empty
         * fromForWeb is passed as a "from" entry. With the default fromForWeb of "0", that entry
         * is mapOf("from" to "0"). When withAtom is false, url is stored unchanged.
         */
        fun newInstance(url: String, withAtom: Boolean = true, type: Int = 0,
                        from: String = "", fromForWeb: String = "0",
                        isTitleMask: Boolean = false,
                        isMainPage: Boolean = false): Fragment{
            val fragment = WebFragment()
            val bundle = Bundle()
            bundle.putInt("TYPE", type)
            bundle.putString("FROM", from)
            bundle.putBoolean("TITLE_MASK", isTitleMask)
            bundle.putBoolean("MAIN_PAGE", isMainPage)
            when (withAtom) {
                true -> {
                    bundle.putString("URL", if (fromForWeb.isEmpty()) {
                        CommonParams.buildUrl(url)
                    } else {
                        CommonParams.buildUrl(url, mapOf("from" to fromForWeb))
                    })
                }
                else -> {
                    bundle.putString("URL", url)
                }
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getUserId(): Long? = null

    override fun setTitle(title: String) {
        viewBinding.titleBar.tvTitle.text = title
    }

    override fun setTitleBar(state: Int) {
        // Only state 1 shows the title bar. Any other value, including 0, hides it with GONE, so
        // it takes no space.
        val isShow = when(state) {
            1 -> true
            else -> false
        }
        viewBinding.titleBar.root.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * Only swaps visibility back to the refresh layout and does not load anything itself.
     */
    override fun reloadPage() {
        viewBinding.netErrorLayout.visibility = View.GONE
        viewBinding.refreshLayout.visibility = View.VISIBLE
    }

    override fun refreshPage() {
        // Clears the WebView content and shows the error layout in place of the refresh layout.
        // The error layout's refresh click, set in onCreateView, loads url again.
        viewBinding.webView.loadUrl("about:blank")
        viewBinding.netErrorLayout.visibility = View.VISIBLE
        viewBinding.refreshLayout.visibility = View.GONE
    }

    override fun startReviews() {
        context?.let {
            // The callback records when the market was opened, so onResume can measure how long
            // the user stayed away.
            AppLauncher.openMarket(it, "com.valvovia.yaread") {
                resumeTimestamp = System.currentTimeMillis()
            }
        }
    }

    override fun setWebTitle(title: String) {
        viewBinding.titleBar.tvTitle.text = title
    }

    /**
     * Maps each rewarded-ad stage to a status code sent to the page. Success stages pass 6 as the
     * second value, while failures forward the reported code and description.
     */
    var mSimpleAdCallBack = object : AdsRewardedCallback() {
        override fun onShowed() {
            super.onShowed()
            sendAdResult(2, 6, null)
        }

        override fun onAdDismissed(earnedReward: Boolean) {
            super.onAdDismissed(earnedReward)
            sendAdResult(4, 6, null)

            // Dismissal always reports 4 first. Only when a reward was earned does it also
            // increment tabFlow on the entrance activity and report 1.
            if (earnedReward) {
                EntranceActivity.instance?.get()?.apply {
                    tabFlow.value += 1
                }
                sendAdResult(1, 6, null)
                // On page type 1, both the video and points ads start preloading after a reward.
                if (pageType == 1) {
                    (activity as? BaseActivity<*>)?.apply {
                        AdsProxy.preLoadRewardedAd(this, AidType.video)
                    }
                    (activity as? BaseActivity<*>)?.apply {
                        AdsProxy.preLoadRewardedAd(this, AidType.points)
                    }
                }
            }
        }

        override fun onFailedTryLoad(code: Int?, desc: String?) {
            super.onFailedTryLoad(code, desc)
            sendAdResult(5, code, desc)
        }

        override fun onFailedTryShow(code: Int?, desc: String?) {
            super.onFailedTryShow(code, desc)
            sendAdResult(3, code, desc)
        }

        override fun onStartPlay(loadState: Int) {
            super.onStartPlay(loadState)
            // Load states 0 and 1 both report -1, and state 2 reports 0. Any other state sends
            // nothing.
            when (loadState) {
                0-> {
                    sendAdResult(-1, 6, null)
                }
                1-> {
                    sendAdResult(-1, 6, null)
                }
                2-> {
                    sendAdResult(0, 6, null)
                }
            }
        }

        override fun getCustomData(responseId: String?, callbackExtra: Any?): String? {
            // Uses callbackExtra as custom data only when it is a String. Anything else, including
            // null, gives null.
            return if (callbackExtra is String) callbackExtra else null
        }
    }

    override fun startAd(times: Int, rewards: String, rewardTaskType: Int, site: String) {
        // The custom data carries the task type and the logged-in uid, serialized with toGson.
        val customData = CustomReceiveModel(rewardTaskType, LoginStorage.getLoginUid()).toGson()
        (activity as? BaseActivity<*>)?.apply {
            AdsProxy.playRewardedAd(this, aidTypeOf(rewardTaskType), customData, mSimpleAdCallBack)
        }
    }

    /**
     * For example, type 1 gives sign, type 8 gives points, and types 0 or 11 fall through to
     * video.
     */
    fun aidTypeOf(type: Int): AidType {
        return when(type) {
            1 -> AidType.sign
            7, 8, 9, 10 -> AidType.points
            else -> AidType.video
        }
    }

    override fun createViewBinding(inflater: LayoutInflater): FragmentWebBinding {
        return FragmentWebBinding.inflate(inflater)
    }

    /**
     * Passed to CanreadWebViewClient as its callback. It stops the refresh spinner and re-sends
     * the permission state to the page.
     */
    fun onRefreshFinished() {
        viewBinding.refreshLayout.finishRefresh()
        sendPermissionState()
    }

    fun loadUrl(url: String, withAtom: Boolean) {
        // Does nothing before the binding exists, because getWebView returns null then.
        getWebView()?.loadUrl(if (withAtom) CommonParams.buildUrl(url) else url)
    }

    fun shareText(text: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, text)
        // A failure to start the chooser is logged instead of thrown.
        try {
            startActivity(Intent.createChooser(intent, "Share To"))
        } catch (e: Exception) {
            SwLogger.errorCaller("\u5206\u4eab\u5931\u8d25\uff1a$e")
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Pull-to-refresh reloads the current page. The spinner is stopped later through
        // onRefreshFinished.
        viewBinding.webView.reload()
    }

    /**
     * Only hides the payment loading indicator; the activity is not finished here.
     */
    override fun finishActivity() {
        hidePayLoading()
    }


    override fun onViewClick(view: View, id: Int) {
        when (id) {
            // The back arrow moves back through the WebView history and does nothing on the first
            // page.
            R.id.lz -> {
                if (viewBinding.webView.canGoBack()) {
                    viewBinding.webView.goBack()
                }
            }
            R.id.m3 -> {
                // Type 1 shows a dialog whose confirm only dismisses it. Type 2 shares the page
                // and tracks the click. Other types do nothing.
                when (pageType) {
                    1 -> {
                        context?.let {
                            object : CustomFloatDialog(it, getString(R.string.nf), getString(R.string.ne), getString(R.string.l2), false) {
                                override fun onConfirmClick() {
                                    dismiss()
                                }

                            }.show()
                        }

                    }
                    2 -> {
                        // Shares url as stored from the arguments, including anything buildUrl
                        // added, not the WebView's current address.
                        shareText(url)
                        Trackers.sendTrackData(TurnPageShareClickEvent(LoginStorage.getLoginUid()))
                    }
                }

            }

        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The check stops a repeated onCreateView from registering twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The fields are filled before the WebView setup below, because from, pageType and url are
        // all read there.
        arguments?.let {
            pageType = it.getInt("TYPE")
            from = it.getString("FROM", "")
            url = it.getString("URL", "")
            titleMask = it.getBoolean("TITLE_MASK", false)
            mainPage = it.getBoolean("MAIN_PAGE", false)
        }
        // Stays false only if loadUrl throws, which leads to the toast below.
        var hasLoadUrl = false
        viewBinding.refreshLayout.setOnRefreshLoadMoreListener(this)

        viewBinding.webView.apply {
            setFromData(from)
            webChromeClient = CanreadWebChromeClient(this@WebFragment)
            webViewClient = CanreadWebViewClient(this@WebFragment, pageType) { onRefreshFinished() }
            viewBinding.titleBar.ivBack.setOnClickListener(this@WebFragment)
            setCallback(this@WebFragment)
            settings.apply {
                displayZoomControls = false
                setSupportZoom(false)
            }
            try {
                loadUrl(this@WebFragment.url)
                SwLogger.debug("webView", "load Url: ${this@WebFragment.url}")
                hasLoadUrl = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (!hasLoadUrl) {
            ToastUtil.showToast("Can't load url")
        }
        // A recharge page at either of these paths marks login as requested.
        if (url.contains("/recharge/index.html#/main")) {
            setLoginRequested(true)
        }
        if (url.contains("/recharge/index.html#/dialog")) {
            setLoginRequested(true)
        }


        // Loads the original url rather than reloading, because refreshPage replaced the content
        // with about:blank.
        viewBinding.netErrorLayout.setOnRefreshClickListener {
            try {
                viewBinding.webView.loadUrl(url)
                hasLoadUrl = true
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        viewBinding.titleBar.apply {
            rlyTitleContainer.setBackgroundColor(ColorUtils.getColor(R.color.we))
            if (mainPage) ivBack.visibility = View.GONE
            val rightIcon = viewBinding.titleBar.ivRight
            // Positive page types show the right icon and route its click to onViewClick. Only
            // types 1 and 2 set an image. Zero or below hides the icon with INVISIBLE, so its
            // space is kept.
            if (pageType > 0) {
                rightIcon.visibility = View.VISIBLE
                rightIcon.setOnClickListener(this@WebFragment)

                when(pageType) {
                    1 -> { rightIcon.setImageResource(R.mipmap.f6) }
                    2 -> { rightIcon.setImageResource(R.mipmap.z) }
                }
            }
            else { rightIcon.visibility = View.INVISIBLE }
        }

        return viewBinding.root
    }

    override fun getWebView(): WebView? {
        // Guards against access before onCreateView has created the binding.
        if (isViewBindingInitialized) return viewBinding.webView

        return null
    }

    /**
     * Unregisters from EventBus and destroys the rewarded ad when the fragment itself is
     * destroyed, not when only its view is.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        AdsProxy.destroyRewardedAd()
    }

    override fun onGetProductInfo(productId: String?) {
        // A null productId is tracked as an empty string.
        Trackers.sendTrackData(AppRechargeGpShowEvent(from, productId.orEmpty()))
    }

    @Subscribe
    fun onMessageEvent(event: MessageEvent) {
        when (event.type) {
            // Only permission messages are handled; other message types are ignored.
            MessageEvent.permissionType -> {
                sendPermissionState()
            }
        }
    }

    @Subscribe
    fun onRefresh(event: RefreshEvent) {
        throw NullPointerException()
    }

    @Subscribe
    fun onRefresh(event: TaskPageReloadEvent) {
        viewBinding.webView.reload()
    }


    override fun onResume() {
        super.onResume()

        // Every resume asks the page to update its tasks.
        sendUpdateTask()

        // For example, returning 3000 ms after opening the market keeps the timestamp and reports
        // nothing. Returning after 6000 ms reports the result and resets the timestamp to -1, so
        // the result is sent once.
        if (resumeTimestamp > 0) {
            if ((System.currentTimeMillis() - resumeTimestamp) >= 5000) {
                sendReviewsResult()
                resumeTimestamp = -1
            }
        }

        // The flag is cleared before sending, so the state is reported once per request.
        if (isPermissionRequested()) {
            setPermissionRequested(false)
            sendPermissionState()
        }
    }
}
