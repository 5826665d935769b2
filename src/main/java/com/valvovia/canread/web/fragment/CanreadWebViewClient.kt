/*
 * Handles navigation and load events for a WebView shown in a web fragment. Page start and finish
 * toggle the fragment's loading indicator, and main-frame errors hide it and ask the fragment to
 * refresh. Failures of any frame are reported to Trackers. URLs that RouteManager recognises are
 * kept out of the WebView and opened as app navigation instead. needClearHistory lets callers
 * clear the WebView's back history on the next history update, and pageType 2 marks pages whose
 * finish is reported as a page turn.
 */
package com.valvovia.canread.web.fragment

import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.valvovia.canread.base.BaseActivity
import com.valvovia.canread.net.TurnPageEvent
import com.valvovia.canread.net.WebLoadFail
import com.valvovia.canread.router.RouteManager
import com.valvovia.common.ApiUrls
import com.valvovia.tracker.Trackers
import com.valvovia.user.LoginStorage
import java.lang.ref.WeakReference

class CanreadWebViewClient(
    fragment: BaseWebFragment<*>,
    private val pageType: Int = 0,
    private val pageFinishCallback: (() -> Unit)? = null
) : WebViewClient() {

    private val fragmentRef = WeakReference(fragment)
    /**
     * One-shot flag: the next doUpdateVisitedHistory clears the history and resets the flag, so
     * each set causes exactly one clear.
     */
    var needClearHistory = false

    override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
        if (needClearHistory) {
            needClearHistory = false
            view.clearHistory()
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        fragmentRef.get()?.hideLoad()
        // Only pageType 2 sends a TurnPageEvent carrying the logged-in uid; the default of 0 sends
        // nothing.
        if (pageType == 2) {
            Trackers.sendTrackData(TurnPageEvent(LoginStorage.getLoginUid()))
        }
        pageFinishCallback?.invoke()
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // An about:blank load triggers neither reloadPage nor the loading indicator.
        if (!url.equals("about:blank")) {
            fragmentRef.get()?.reloadPage()
            // The indicator is shown only for URLs ending with h5BaseUrl, so other paths skip it,
            // though onPageFinished still calls hideLoad for them.
            if (url?.endsWith(ApiUrls.h5BaseUrl) == true) {
                fragmentRef.get()?.showLoad()
            }
        }
    }

    override fun onReceivedError(
        view: WebView?, request: WebResourceRequest?, error: WebResourceError?
    ) {
        // Failures of subresources such as images or scripts are only tracked; just main-frame
        // failures change the UI.
        if (request?.isForMainFrame == true) {
            fragmentRef.get()?.hideLoad()
            fragmentRef.get()?.refreshPage()
        }
        // The second WebLoadFail argument is 0 here and for HTTP errors, and 3 for SSL errors.
        Trackers.sendTrackData(WebLoadFail("${request?.url}", 0, error?.errorCode, "${error?.description}"))
    }

    override fun onReceivedHttpError(
        view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        if (request?.isForMainFrame == true) {
            fragmentRef.get()?.hideLoad()
            fragmentRef.get()?.refreshPage()
        }
        Trackers.sendTrackData(WebLoadFail("${request?.url}", 0, errorResponse?.statusCode, errorResponse?.reasonPhrase))

    }

    override fun onReceivedSslError(
        view: WebView?, handler: SslErrorHandler?, error: SslError?
    ) {
        val fragment = fragmentRef.get()
        var shown = false
        // The dialog is shown only while the fragment is attached and its activity is neither
        // finishing nor destroyed, so it is never attached to a window that is going away.
        if (fragment != null && fragment.isAdded && !fragment.isRemoving && !fragment.isDetached) {
            if (fragment.activity != null && !fragment.activity!!.isFinishing) {
                if (fragment.activity != null && !fragment.activity!!.isDestroyed) {
                    val sslDialog = com.valvovia.canread.web.SslErrorDialog(fragment.context!!, handler)
                    sslDialog.show()
                    shown = true
                }
            }
        }
        // When no dialog could be shown, the load is cancelled, so the handler is not left
        // pending.
        if (!shown) handler?.cancel()
        Trackers.sendTrackData(WebLoadFail(error?.url, 3, error?.primaryError, error?.toString()))

    }

    /**
     * Returning true stops the WebView from loading the URL. A routed URL is consumed even when
     * the activity is not a BaseActivity, but if the fragment is gone it falls through to false
     * and loads in the WebView.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url
        if (url != null && RouteManager.hasRoute(url)) {
            val fragment = fragmentRef.get()
            if (fragment != null) {
                val activity = fragment.activity
                if (activity is BaseActivity<*>) {
                    RouteManager.navigate(activity, url, false, channel = "WebView")
                }
                return true
            }
        }
        return false
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // This older string overload parses the URL for the same route check and falls back to the
        // default behaviour otherwise.
        if (url != null && RouteManager.hasRoute(Uri.parse(url))) {
            val fragment = fragmentRef.get()
            if (fragment != null) {
                val activity = fragment.activity
                if (activity is BaseActivity<*>) {
                    RouteManager.navigateToUriString(activity, url, false, channel = "WebView")
                }
                return true
            }
        }
        return super.shouldOverrideUrlLoading(view, url)
    }
}
