/*
 * Shows a web page in a centered window of full screen height with a transparent web view
 * background, so the page draws its own dialog. The URL, page type and source come from the "URL",
 * "TYPE" and "FROM" extras, and the page type is passed on to the web view client. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy. A HideAdParams event closes
 * it, and a TaskPageReloadEvent reloads the page. The title callbacks and product-info hook do
 * nothing here.
 */
package com.valvovia.canread.web

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.webkit.WebView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.valvovia.canread.databinding.ActivityWebDialogCustomBinding
import com.valvovia.plugin.pay.HideAdParams
import com.valvovia.util.ToastUtil
import com.valvovia.yaread.R
import com.valvovia.canread.event.TaskPageReloadEvent
import com.valvovia.canread.helper.TAG
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WebDialogCustomActivity : BaseWebActivity<ActivityWebDialogCustomBinding>() {

    companion object
    /**
     * The URL is kept in a field so the retry listener can reload it after an error.
     */
    var url: String = ""
    var pageType = 0
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.a6, R.anim.p)
    }

    override fun finishActivity() {
        doFinishFilter()
    }

    override val webView: WebView
        get() = mViewBinding.webView

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.o, R.anim.a6)
        super.onCreate(savedInstanceState)
        val params = window.attributes
        params.width = -1
        params.height = ScreenUtils.getScreenHeight()
        window.attributes = params
        window.setGravity(Gravity.CENTER)
        // Registration happens before the empty-URL check, so an early finish still reaches
        // onDestroy, which unregisters.
        EventBus.getDefault().register(this)
        url = intent?.getStringExtra("URL") ?: ""
        if (url.isEmpty()) {
            finish()
            return
        }
        // A missing TYPE extra gives page type 0.
        pageType = intent.getIntExtra("TYPE", 0)
        from = intent.getStringExtra("FROM")?:""
        // This flag stays false only if loadUrl throws, and in that case a toast is shown and the
        // activity closes.
        var isLoadSuccess = false
        val mWebView = mViewBinding.webView
        mWebView.setBackgroundColor(Color.parseColor("#00000000"))
        mWebView.setFromData(this.from)
        mWebView.webChromeClient = CanreadWebChromeClient(this)
        mWebView.webViewClient = CanreadWebViewClient(this,pageType)
        mWebView.setCallback(this)
        try {
            mWebView.loadUrl(url)
            Log.d(TAG, " onCreate:---->  " + url)
            isLoadSuccess = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (!isLoadSuccess) {
            ToastUtil.showToast("Can't load url")
            finish()
        }
        mViewBinding.netErrorLayout.setOnRefreshClickListener {
            try {
                mViewBinding.webView.loadUrl(url)
                // showLoad comes from the base class and runs after the reload has been started.
                showLoad()
                isLoadSuccess = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The navigation bar is hidden only on devices that have one.
        if(BarUtils.isSupportNavBar()){
            BarUtils.setNavBarVisibility(window, false)
        }
    }

    override fun getVBin(): ActivityWebDialogCustomBinding {
        return ActivityWebDialogCustomBinding.inflate(layoutInflater)
    }

    /**
     * Title updates are ignored in this activity.
     */
    override fun setTitle(title: String) {
    }

    override fun setTitleBar(state: Int) {
    }

    override fun setWebTitle(title: String) {
    }

    override fun showNetError() {
        mViewBinding.webView.loadUrl("about:blank")
        mViewBinding.netErrorLayout.visibility = View.VISIBLE
    }

    override fun hideNetError() {
        mViewBinding.netErrorLayout.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: HideAdParams) {
        // This runs on the main thread, so finish is called there whatever thread posted the
        // event.
        finish()
    }

    /**
     * No thread mode is given, so EventBus delivers this on the thread that posted the event.
     */
    @Subscribe
    fun onRefresh(event: TaskPageReloadEvent) {
        mViewBinding.webView.reload()
    }

    /**
     * Product info is not tracked here, unlike WebDialogActivity.
     */
    override fun onGetProductInfo(channel: String?) {
    }

}
