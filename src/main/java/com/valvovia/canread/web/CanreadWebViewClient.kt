/*
 * Forwards WebView page events to a host activity so it can show or hide loading and error views.
 * When the host is gone, the UI calls are skipped, but tracking events are still sent. A page
 * start hides the error view and shows loading for matching URLs; a page finish closes loading.
 * Main-frame failures show the error view. Links that RouteManager knows are handed to the router
 * instead of being loaded.
 */
package com.valvovia.canread.web

import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.valvovia.canread.net.TurnPageEvent
import com.valvovia.canread.net.WebLoadFail
import com.valvovia.canread.router.RouteManager
import com.valvovia.common.ApiUrls
import com.valvovia.tracker.Trackers
import com.valvovia.user.LoginStorage

import java.lang.ref.WeakReference

class CanreadWebViewClient(
    activity: BaseWebActivity<*>,
    private val type: Int = 0,
    private val onPageFinish: (() -> Unit)? = null
) : WebViewClient() {
    /**
     * Held weakly so the client never keeps the activity alive. Every use calls get() again, which
     * returns null once the activity is collected, and the UI call is then skipped.
     */
    private val mHost: WeakReference<BaseWebActivity<*>> = WeakReference(activity)

    /**
     * One-shot flag: when it is set, the next history update clears the back stack and resets the
     * flag to false.
     */
    var needClearHistory: Boolean = false

    /**
     * The host is told about the new url before the history is cleared.
     */
    override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
        mHost.get()?.doUpdateVisitedHistory(url)
        if (needClearHistory) {
            needClearHistory = false
            view.clearHistory()
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        mHost.get()?.closeLoad()
        // Only clients created with type 2 send a TurnPageEvent, once per finished page, tagged
        // with the logged-in user id.
        if (type == 2) {
            Trackers.sendTrackData(
                TurnPageEvent(
                    LoginStorage.getLoginUid()
                )
            )
        }
        // Runs last, after loading is closed and tracking is sent.
        onPageFinish?.invoke()
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // A null url becomes empty, which still passes the check below and hides the error view.
        // It never shows loading, because the contains test on a null url is false.
        val urlStr = url.orEmpty()
        if (!urlStr.startsWith("about:blank")) {
            //加载页面的时候隐藏错误页面
            mHost.get()?.hideNetError()

            if (url?.contains(ApiUrls.h5BaseUrl) == true) {
                mHost.get()?.showLoad()
            }
        }
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        // Only main-frame failures change the UI; failures of other resources are still tracked
        // below.
        if (request?.isForMainFrame == true) {
            mHost.get()?.closeLoad()
            //加载错误的时候显示错误界面
            mHost.get()?.showNetError()
        }
        // The second argument is 0 here and for HTTP errors, and 3 for SSL errors. A null request
        // gives the text "null" as the url, because toString on a null receiver returns that.
        Trackers.sendTrackData(
            WebLoadFail(
                request?.url.toString(),
                0,
                error?.errorCode,
                error?.description.toString()
            )
        )
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        super.onReceivedHttpError(view, request, errorResponse)
        if (request?.isForMainFrame == true) {
            mHost.get()?.closeLoad()
            //加载错误的时候显示错误界面
            mHost.get()?.showNetError()
        }
        Trackers.sendTrackData(
            WebLoadFail(
                request?.url.toString(),
                0,
                errorResponse?.statusCode,
                errorResponse?.reasonPhrase
            )
        )
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        val activity = mHost.get()
        // The dialog needs a live activity. Otherwise the handler is cancelled so the request does
        // not stay unresolved.
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            SslErrorDialog(activity, handler).show()
        } else {
            handler?.cancel()
        }

        Trackers.sendTrackData(
            WebLoadFail(
                error?.url,
                3,
                error?.primaryError,
                error?.toString()
            )
        )
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // Returns true only when the router knows the url and the host still exists. A null
        // request, a null url, an unknown route or a collected host all return false, and the
        // WebView loads the url itself.
        return request?.url?.let {
            if (RouteManager.hasRoute(it)) {
                mHost.get()?.let { currentActivity ->
                    RouteManager.navigate(currentActivity, it, false, "WebView")
                    // Handled by the app router
                    return true
                }
            }
            false
        } ?: false
    }

    /**
     * String overload: it passes the raw string to navigateToUriString and otherwise defers to the
     * superclass.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (url != null) {
            val uri = Uri.parse(url)
            if (RouteManager.hasRoute(uri)) {
                mHost.get()?.let { currentActivity ->
                    RouteManager.navigateToUriString(currentActivity, url, false, "WebView")
                    // Handled by the app router
                    return true
                }
            }
        }
        return super.shouldOverrideUrlLoading(view, url)
    }
}
