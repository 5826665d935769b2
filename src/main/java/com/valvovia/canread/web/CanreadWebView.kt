/*
 * Builds a WebView set up for in-app web pages and connects a JavaScript bridge to it. Each
 * constructor gives the superclass a context rebuilt by wrapContextSafely, then runs setupWebView,
 * which applies the settings, the compatibility flags and the bridge in one pass. setCallback and
 * setFromData reach the bridge only after that pass has created it. The bridge shares a coroutine
 * scope on the IO dispatcher, and that scope is cancelled when the view leaves its window.
 * Exceptions from setup, loading, detaching, the setters and data clearing are caught and passed
 * to handleInitError, which logs them and reacts according to the message text.
 */
package com.valvovia.canread.web

import app.account.AppPreferences

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebStorage
import android.webkit.WebView

import com.blankj.utilcode.util.ToastUtils
import com.valvovia.util.ToastUtil

import logger.SwLogger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

class CanreadWebView : WebView {

    /**
     * Stays null until initSettings reaches its last steps, so if an earlier setting throws,
     * setCallback and setFromData do nothing.
     */
    private var jsBridge: JsBridge? = null
    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the others. The scope is
     * handed to the bridge and cancelled in onDetachedFromWindow; coroutines launched in it after
     * that are cancelled at once.
     */
    private val scope = CoroutineScope(SupervisorJob().plus(Dispatchers.IO))

    /**
     * The superclass gets the wrapped context, while setupWebView keeps the caller's original
     * context for the package manager lookup.
     */
    constructor(context: Context) : super(wrapContextSafely(context)) {
        setupWebView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(wrapContextSafely(context), attrs) {
        setupWebView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        wrapContextSafely(context),
        attrs,
        defStyleAttr
    ) {
        setupWebView(context)
    }

    /**
     * The bridge is created and registered last, after every setting, so a throw anywhere above
     * leaves the page with no JavaScript interface.
     */
    @SuppressLint("NewApi", "SetJavaScriptEnabled", "JavascriptInterface")
    private fun initSettings(context: Context) {
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
        scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY

        settings.run {
            setNeedInitialFocus(false)
            allowContentAccess = false
            domStorageEnabled = true
            databaseEnabled = true
            useWideViewPort = true
            allowFileAccess = true
            mediaPlaybackRequiresUserGesture = false
            builtInZoomControls = true
            javaScriptEnabled = true
            // Pages and resources are never served from the HTTP cache, so each load goes to the
            // network.
            cacheMode = WebSettings.LOAD_NO_CACHE

            defaultFontSize = 16
            defaultFixedFontSize = 13
            blockNetworkImage = false

            // Runs reflective setters that each catch their own errors, so a failure there never
            // stops the settings that follow.
            applyCompatSettings(this)

            // This switch is static and applies to every WebView in the process, not only this
            // one.
            if (AppPreferences.isDefaultChannel) {
                WebView.setWebContentsDebuggingEnabled(true)
            }
            // Appends to the agent already in settings: the base agent, then a space, then the
            // channel version. It runs once per view, so each instance gets the suffix once.
            userAgentString = "$userAgentString ${AppPreferences.channelVersion}"

            val pm = context.packageManager
            // Show the zoom buttons only on devices without multitouch
            val hasZoomControls = pm.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH) ||
                    pm.hasSystemFeature(PackageManager.FEATURE_FAKETOUCH_MULTITOUCH_DISTINCT)
            // The flag is true when multitouch exists, so it is inverted here. A multitouch device
            // gets displayZoomControls false, while builtInZoomControls stays true for pinch zoom.
            displayZoomControls = !hasZoomControls
        }

        isLongClickable = true
        // Returning true consumes every long press, so the WebView's default long-press handling
        // does not start.
        setOnLongClickListener {
            true
        }

        val bridge = JsBridge(scope)
        jsBridge = bridge
        // JavaScript sees the bridge under the name held in its bridge property.
        addJavascriptInterface(bridge, bridge.bridge)
    }

    /**
     * Catches any exception from initSettings, so construction finishes even when the settings are
     * only partly applied.
     */
    private fun setupWebView(context: Context) {
        try {
            initSettings(context)
        } catch (e: Exception) {
            handleInitError(e)
        }
    }

    override fun loadUrl(url: String) {
        try {
            super.loadUrl(url)
            // Logged only after super.loadUrl returns without throwing.
            SwLogger.warn(TAG, "loadUrl: $url")
        } catch (e: Exception) {
            handleInitError(e)
        }
    }

    override fun onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow()
        } catch (e: Exception) {
            handleInitError(e)
        }
        // Runs even when super throws, because that exception is caught first.
        scope.cancel()
    }

    fun setCallback(callback: JsBridge.BridgeCallback) {
        try {
            jsBridge?.callback = callback
        } catch (e: Exception) {
            handleInitError(e)
        }
    }

    fun setFromData(from: String?) {
        try {
            // A null value is stored as an empty string.
            jsBridge?.from = from.orEmpty()
        } catch (e: Exception) {
            handleInitError(e)
        }
    }

    override fun setOverScrollMode(mode: Int) {
        try {
            super.setOverScrollMode(mode)
        } catch (e: Exception) {
            ToastUtil.showToast("")
        }
    }

    @SuppressLint("PrivateApi")
    private fun applyCompatSettings(webSettings: WebSettings) {
        try {
            val methodName = "setMixedContentMode"
            val v = WebSettings::class.java
            // javaPrimitiveType gives the primitive int class, which getMethod needs to match an
            // int parameter; the boxed type would not be found.
            val intParameter = arrayOf<Class<*>>(Int::class.javaPrimitiveType!!)
            v.getMethod(methodName, *intParameter).invoke(webSettings, WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Limits force dark to API 29 and above, since P is 28.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            try {
                val methodName = "setForceDark"
                val v = WebSettings::class.java
                val intParameter = arrayOf<Class<*>>(Int::class.javaPrimitiveType!!)
                v.getMethod(methodName, *intParameter)
                    .invoke(webSettings, WebSettings.FORCE_DARK_OFF)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        try {
            val tagValue = Boolean::class.javaPrimitiveType
            val methodName = "setAllowUniversalAccessFromFileURLs"
            val v = WebSettings::class.java
            val intParameter = arrayOf<Class<*>>(tagValue!!)
            // Both file-URL access flags end up false, while allowFileAccess set earlier stays
            // true.
            v.getMethod(methodName, *intParameter)
                .invoke(webSettings, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            val tagValue = Boolean::class.javaPrimitiveType
            val methodName = "setAllowFileAccessFromFileURLs"
            val v = WebSettings::class.java
            val intParameter = arrayOf<Class<*>>(tagValue!!)
            v.getMethod(methodName, *intParameter)
                .invoke(webSettings, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Handle initialization errors gracefully
    private fun handleInitError(e: Exception) {
        // Every error is logged first. The when below matches substrings of the message, the first
        // match wins, and a null message falls through to the else branch.
        SwLogger.error(TAG, "WebView initialization failed", e)
        
        // Check for specific WebView errors
        when {
            e.message?.contains("Cannot call WebViewCachedFlags.init more than once") == true -> {
                SwLogger.error(TAG, "WebView has already been initialized in another process or context. This is a known issue with Android WebView.")
                
                if (!alreadyInitialized) {
                    alreadyInitialized = true
                }
            }
            // This is the only branch that shows the user anything, as a long toast.
            e.message?.contains("MissingWebViewPackageException") == true || 
            e.message?.contains("No WebView installed") == true -> {
                // WebView is not installed or corrupted
                ToastUtils.showLong("WebView is not installed or corrupted. Please update WebView from Play Store.")
            }
            else -> {
                // Log other errors without crashing
                e.printStackTrace()
            }
        }
    }
    
    /**
     * Clears cookies, caches, form data, history and web storage.
     */
    fun clearWebViewData() {
        // If any step throws, the remaining steps are skipped and the error goes to
        // handleInitError.
        try {
            // Clear cookies
            val cookieManager = CookieManager.getInstance()
            // Passing null means no completion callback is given; flush then writes the cookie
            // store's current state to persistent storage.
            cookieManager.removeAllCookies(null)
            cookieManager.flush()
            
            // Clear cache
            clearCache(true)
            clearFormData()
            clearHistory()
            clearSslPreferences()
            
            // Clear storage
            WebStorage.getInstance().deleteAllData()
            
            clearMatches()
            clearSslPreferences()
            
            // Client certificate preferences are cleared for the whole process, and only on API 29
            // and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                WebView.clearClientCertPreferences(null)
            }
        } catch (e: Exception) {
            handleInitError(e)
        }
    }

    /**
     * alreadyInitialized lives here, so its value is shared by every instance in the process.
     */
    companion object {
        const val TAG = "WebView"
        private var alreadyInitialized = false

        // Ensure context wrapping is safe
        private fun wrapContextSafely(context: Context): Context {
            // Must be in the companion because it runs inside the superclass constructor
            // arguments, where instance members cannot be used yet. On failure it logs and returns
            // the original context.
            return try {
                createConfigContext(context)
            } catch (e: Exception) {
                SwLogger.error(TAG, "Error wrapping context", e)
                context
            }
        }

        /**
         * Public, so other code can build the same configuration context the constructors use.
         */
        fun createConfigContext(context: Context): Context =
            context.createConfigurationContext(Configuration())
    }
}
