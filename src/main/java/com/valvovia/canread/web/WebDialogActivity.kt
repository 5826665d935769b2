/*
 * Shows a web page in a bottom-anchored, dialog-style activity that fills the width and 89% of the
 * app screen height. The companion functions build the launch intent, and showCharge first adds
 * query parameters to a payment URL. onCreate reads the extras back, sizes the window, picks a
 * dark or light title bar, attaches the web clients and this activity as callback, then loads the
 * URL. Back presses, the close icon and touches outside the window all go through onBackPressed.
 * That method lets the payment page close itself, steps back through web history, and only then
 * closes the activity.
 */
package com.valvovia.canread.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import app.account.AppPreferences
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ScreenUtils
import com.valvovia.canread.databinding.ActivityWebDialogBinding
import com.valvovia.canread.net.AppRechargeGpShowEvent
import com.valvovia.common.ApiUrls
import com.valvovia.common.CommonParams
import com.valvovia.tracker.Trackers
import com.valvovia.yaread.R
import logger.SwLogger

class WebDialogActivity : BaseWebActivity<ActivityWebDialogBinding>() {

    companion object {
        fun showCharge(
            context: Context,
            bookId: Long? = null,
            from: String, fromForWeb: String = "", chapterId: String? = null,
            url: String? = null
        ) {
            val params = hashMapOf<String, String>().apply {
                put("fromForWeb", fromForWeb)
                put("from", from)
                put("isNight", if (AppPreferences.isNightTheme)  "1"  else "0")
                put("novel_id", "$bookId")
            }
            // A null url falls back to the payment URL. needFinishFilter is true only when url is
            // null or empty, so an empty url also counts as the default payment flow.
            val web = url ?: ApiUrls.paymentUrl
            val target = CommonParams.buildUrl(web, params)
            start(
                context,
                target,
                bookId,
                "Top Up",
                from,
                chapterId,
                needFinishFilter = TextUtils.isEmpty(url),
                fromForWeb = fromForWeb
            )
        }

        /**
         * TITLE is added only when non-null, so onCreate leaves title null and setWebTitle may
         * later show the page's own title.
         */
        fun start(
            context: Context,
            url: String, bookId: Long? = null, title: String? = null,
            from: String = "",
            chapterId: String? = null,
            needFinishFilter: Boolean,
            fromForWeb: String = ""
        ) {
            val intent = Intent(context, WebDialogActivity::class.java)
            intent.putExtra("from", from)
            intent.putExtra("fromForWeb", fromForWeb)
            intent.putExtra("CHAPTER_ID", chapterId)
            intent.putExtra("needFinishFilter", needFinishFilter)
            intent.putExtra("URL", url)
            intent.putExtra("BOOK_ID", bookId)
            title?.let {
                intent.putExtra("TITLE", it)
            }
            context.startActivity(intent)
        }
    }
    private var title: String? = null

    override val webView: CanreadWebView
        get() = mViewBinding.webView

    override fun endAnimation() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // If super.onCreate throws, the activity logs the error and finishes before any window or
        // view setup runs.
        try {
            overridePendingTransition(R.anim.o, R.anim.a6)
            super.onCreate(savedInstanceState)
        } catch (e: Exception) {
            SwLogger.errorCaller(e.message)
            finish()
            return
        }
        val url = intent?.getStringExtra("URL")
        // Without a URL the activity closes at once and none of the later setup runs.
        if (url.isNullOrEmpty()) {
            finish()
            return
        }

        intent?.run {
            title = getStringExtra("TITLE")
            chapterId = getStringExtra("CHAPTER_ID") ?: ""
            // A missing extra defaults to true, so callers that omit it get the finish filter.
            needFinishFilter = getBooleanExtra("needFinishFilter", true)
        }

        // Full-width dialog anchored at the bottom, 89% of the app screen height
        val params = window.attributes
        params.width = -1
        // The multiplication runs before the integer division, so a 2340 px app height gives 2340
        // * 89 / 100 = 2082 px, truncated.
        params.height = ScreenUtils.getAppScreenHeight() * 89 / 100
        window.attributes = params
        window.setGravity(Gravity.BOTTOM)

        // The light style is used only in day theme when from is empty or starts with "1" or "3".
        // For example, from "25" gives the dark style even in day theme.
        if (AppPreferences.isNightTheme ||
            !(TextUtils.isEmpty(from) || from!!.startsWith("1") || from!!.startsWith("3"))
        ) {
            mViewBinding.relativeLayout.setBackgroundResource(R.drawable.de)
            mViewBinding.mirrorImage.setImageResource(R.mipmap.gq)

            mViewBinding.textView.setTextColor(ColorUtils.getColor(R.color.we))
        } else {
            mViewBinding.relativeLayout.setBackgroundResource(R.drawable.ee)
            mViewBinding.mirrorImage.setImageResource(R.mipmap.fw)
            mViewBinding.textView.setTextColor(ColorUtils.getColor(R.color.bw))
        }
        // An explicit title replaces the layout's default text, and because title is now non-null,
        // setWebTitle will not overwrite it.
        title?.let {
            mViewBinding.textView.text = it
        }

        val mWebView = mViewBinding.webView
        mWebView.setFromData(this.from)
        mWebView.webViewClient = CanreadWebViewClient(this)
        mWebView.webChromeClient = CanreadWebChromeClient(this)
        mViewBinding.mirrorImage.setOnClickListener(this)
        mWebView.setCallback(this)
        try {
            mWebView.loadUrl(url)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Retry reloads the URL from the intent, not whatever page the web view last showed.
        mViewBinding.netErrorLayout.setOnRefreshClickListener {
            try {
                mViewBinding.webView.loadUrl(url)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Event coordinates are relative to the window, and the touch slop widens the hit box. With a
     * decor width of 1080 and a slop of 16, x = 1096 is inside and x = 1097 is outside. A null
     * context means zero slop.
     */
    private fun isOutOfBounds(context: Context?, event: MotionEvent): Boolean {
        if(window == null) return false
        val x = event.x.toInt()
        val y = event.y.toInt()
        val slop = if (context == null) 0 else ViewConfiguration.get(
            context
        ).scaledWindowTouchSlop
        val decorView = window.decorView
        return x < -slop || y < -slop
                || x > decorView.width + slop || y > decorView.height + slop
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isOutOfBounds(this, event)) {
            // An outside touch follows the same payment-page and history rules as the back key,
            // and the event is still passed on to super.
            onBackPressed()
        }
        return super.onTouchEvent(event)
    }

    override fun setTitle(title: String) {
        this.title = title
        mViewBinding.textView.text = title
    }

    /**
     * Only state 1 shows the title bar; any other value hides it.
     */
    override fun setTitleBar(state: Int) {
        mViewBinding.relativeLayout.visibility = if (state == 1) View.VISIBLE else View.GONE
    }

    override fun setWebTitle(title: String) {
        if (this.title == null) {
            mViewBinding.textView.text = title
        }
    }

    override fun getVBin(): ActivityWebDialogBinding {
        return ActivityWebDialogBinding.inflate(layoutInflater)
    }

    override fun showNetError() {
        // Loading about:blank clears the failed page before the error layout is shown over it.
        mViewBinding.webView.loadUrl("about:blank")
        mViewBinding.netErrorLayout.visibility = View.VISIBLE
    }

    override fun hideNetError() {
        mViewBinding.netErrorLayout.visibility = View.GONE
    }

    override fun onClick(v: View, id: Int) {
        when (id) {
            // R.id.lz is the only id acted on; any other click is ignored.
            R.id.lz -> onBackPressed()
        }
    }

    override fun onBackPressed() {
        val url = mViewBinding.webView.url
        // On the payment page, the page itself handles closing
        if (url != null && url.contains(ApiUrls.paymentUrl)) {
            sendJsOnFinishWeb()
            return
        }
        if (mViewBinding.webView.canGoBack()) {
            mViewBinding.webView.goBack()
            return
        }
        super.onBackPressed()
    }

    override fun startAnimation() {

    }

    override fun finish() {
        super.finish()
        // The exit transition is set after super.finish, matching the enter transition set before
        // super.onCreate.
        overridePendingTransition(R.anim.a6, R.anim.p)
    }

    override fun finishActivity() {
        // The web side's close request goes through doFinishFilter rather than calling finish
        // directly.
        doFinishFilter()
    }

    override fun onGetProductInfo(productId: String?) {
        // A null product id is sent as an empty string.
        Trackers.sendTrackData(AppRechargeGpShowEvent(from, productId.orEmpty()))
    }
}
