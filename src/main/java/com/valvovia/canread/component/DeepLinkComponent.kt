/*
 * Looks for a deep link that arrives with an install and routes it inside the app. The create task
 * asks the Facebook SDK for a deferred app link and retries once. Only when no link arrives does
 * it fall back to a Base64 link on the clipboard, and then to a landing link from the server.
 * Every found link goes through routeLink, which stores it, skips a landing link it has already
 * handled, and either opens it on the visible activity or saves it as pending JSON for
 * routePendingLink. The clipboard and server lookup runs again on each move to the foreground.
 */
package com.valvovia.canread.component

import android.app.Activity
import android.app.Application
import android.net.Uri
import android.util.Base64
import android.util.Log
import app.account.AppPreferences
import app.api.PixelApi
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.GsonUtils
import com.valvovia.canread.login.LoginController
import com.valvovia.canread.net.DeeplinkEvent
import com.valvovia.canread.net.service.LandingInfoModel
import com.valvovia.canread.router.RouteManager
import com.valvovia.canread.start.StartUpActivity
import com.valvovia.tracker.AppOpen
import com.valvovia.tracker.ForegroundCallback
import com.valvovia.tracker.Trackers
import com.valvovia.user.LoginInfo
import com.valvovia.user.LoginStorage
import com.valvovia.yaread.main.EntranceActivity
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.facebook.applinks.AppLinkData
import com.welbefen.network.BaseModel
import com.welbefen.network.RetrofitManager
import logger.SwLogger
import com.valvovia.plugin.event.pixel.PixelEventBase
import startup.StartupTask
import startup.StartupTaskBase
import java.io.Serializable
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicInteger

class DeepLinkComponent : ComponentBase(), ForegroundCallback {
    /**
     * Set by the startup task after the foreground callback is registered. Until it is set,
     * readClipboardLink keeps polling every 500 ms instead of reading.
     */
    private var foregroundReady = false

    override fun createTask(): StartupTask<Unit> {
        return StartupTaskBase.task(DeepLinkComponent::class.java.canonicalName + ":create", onMainThread = true) { context ->
            SwLogger.debugCaller("DeepLinkComponent onAppCreateTask!!!")
            // The cast requires the startup framework to pass the Application as context, because
            // fetchDeferredLink and its retries need it for the Facebook lookup.
            fetchDeferredLink(context as Application)
        }
    }

    override fun startupTask(): StartupTask<Unit> {
        return StartupTaskBase.task(DeepLinkComponent::class.java.canonicalName + ":startup", onMainThread = false) { context ->
            Trackers.addForegroundCallback(this)
            foregroundReady = true
        }
    }

    override fun loginTask(loginInfo: LoginInfo): StartupTask<Unit> {
        return StartupTaskBase.task(DeepLinkComponent::class.java.canonicalName + ":login", onMainThread = true) {
        }
    }

    override fun onMoveToBackground(activity: Activity) {
        super<ForegroundCallback>.onMoveToBackground(activity)
    }

    override fun onMoveToForeground(activity: Activity) {
        super<ForegroundCallback>.onMoveToForeground(activity)
        SwLogger.debugCaller("DeepLinkComponent onMoveToForeground!!!")
        readClipboardLink()
    }

    private fun readClipboardLink() {
        // Before the startup task has run, the read is deferred. A one-shot timer fires after 500
        // ms, cancels itself and calls back in, so polling repeats until foregroundReady is true.
        if (!foregroundReady) {
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    timer.cancel()
                    readClipboardLink()
                }
            }, 500)
            return
        }

        // Stays empty when the clipboard holds nothing usable, because the decode exception is
        // swallowed and an empty string fails the prefix checks below.
        var deepLink = ""
        try {
            val text = ClipboardUtils.getText()?.toString()
            // Removes every occurrence of the self: prefix before Base64 decoding.
            val data = Base64.decode(text?.replace("self:",""), Base64.DEFAULT)
            deepLink = String(data)
        } catch (e: Exception) {
        } finally {
            try {
                // Only a decoded link with the app's scheme prefix clears the clipboard, so
                // unrelated clipboard text is left alone. A failure to clear is logged and does
                // not stop routing.
                if (deepLink.startsWith("yaread://app?")) {
                    ClipboardUtils.clear()
                }
            } catch (e: Exception) {
                SwLogger.errorCaller(e.toString())
            }
        }

        // A clipboard link is used in place of the server lookup. It is routed as a landing link,
        // so routeLink ignores it if it equals the last stored deep link.
        if (deepLink.startsWith("yaread://app?")) {
            routeLink(deepLink, LinkData.TYPE_LANDING)
            return
        }

        // Without a clipboard link, the server's landing info is fetched. A non-null deeplink is
        // routed. A missing link, a failed response and a thrown error are only logged.
        RetrofitManager.request(
            PixelApi::class.java,
            { it.getLandingInfo() },
            { body: BaseModel<LandingInfoModel> ->
                val model = body.data
                val link = model?.deeplink
                if (link != null) {
                    routeLink(link, LinkData.TYPE_LANDING)
                } else {
                    SwLogger.errorCaller("landing link is empty")
                }
            },
            { body: BaseModel<LandingInfoModel> ->
                SwLogger.errorCaller("landing link is fail : ${body.code}, ${body.msg}")
            },
            onError = { e ->
                SwLogger.errorCaller("landing link is error : ${e.message}")
            }
        )
    }

    /**
     * Carries the attempt number into the next fetch. For example, a task scheduled with retry 1
     * calls fetchDeferredLink with retry 2.
     */
    class RetryTask(private val component: DeepLinkComponent, private val application: Application, private val retry: Int) : TimerTask() {
        override fun run() {
            component.fetchDeferredLink(application, retry + 1)
        }
    }

    /**
     * Attempt 1 comes from the create task and attempt 2 from RetryTask. The SDK is initialized
     * before each lookup. In the default channel, SDK debug mode is switched on, and that also
     * turns off the retry below.
     */
    private fun fetchDeferredLink(application: Application, retry: Int = 1) {
        FacebookSdk.setAutoInitEnabled(true)
        FacebookSdk.fullyInitialize()

        if (AppPreferences.isDefaultChannel) {
            FacebookSdk.setIsDebugEnabled(true)
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
        }

        AppLinkData.fetchDeferredAppLinkData(application) {
            SwLogger.info(LOG_TAG, "facebook link data $retry: $it")
            // A non-null target URI ends the search. The status becomes 1 and the link is routed
            // as a Facebook link, with no fallback.
            it?.targetUri?.toString()?.let { link ->
                SwLogger.info(LOG_TAG, "The DeepLink will route to: $link")
                facebookStatus.set(1)
                routeLink(link, LinkData.TYPE_FACEBOOK)
                return@fetchDeferredAppLinkData
            }

            // Trace: attempt 1 without a link schedules attempt 2 one second later. Attempt 2, or
            // attempt 1 while the SDK is in debug mode, gives up on Facebook, sets the status to 2
            // and falls back to the clipboard and landing lookup.
            if (retry < 2 && !FacebookSdk.isDebugEnabled()) {
                Timer().schedule(RetryTask(this, application, retry), 1000)
            } else {
                facebookStatus.set(2)
                readClipboardLink()
            }
        }
    }

    private fun routeLink(link: String, source: String) {
        val linkData = LinkData(link, source)
        // This duplicate guard covers landing links only. If the same link is already stored as
        // the last deep link, it is only tracked with executed = 1, so a link found again on every
        // foreground does not reopen. Facebook links always pass.
        if (source == LinkData.TYPE_LANDING && AppPreferences.getDeeplink() == link) {
            SwLogger.info(LOG_TAG, "The DeepLink has been executed: $link; source: $source")
            trackLink(linkData, 1)
            return
        }

        // The link and its source are stored before any navigation, and this stored link is what
        // the duplicate guard compares against next time.
        AppPreferences.setDeeplink(link)
        AppPreferences.setDeeplinkChannel(source)
        if (Trackers.isFirstLaunch) {
            PixelEventBase.onFirstLaunchDeepLink()
        }

        // Only login states 2 and 4 may navigate at once. Any other state saves the link as
        // pending JSON for routePendingLink.
        when( LoginController.getLoginState()) {
            2, 4 -> {
                val activity = EntranceActivity.instance?.get()
                    ?: ActivityUtils.getTopActivity()
                // The link is kept pending instead of opened in three cases: no activity is
                // available, the launcher screen is on top, or this link was already the last one
                // jumped to.
                if (activity == null || activity is StartUpActivity || AppPreferences.getCurrentJumpedLink() == link) {
                    SwLogger.info(LOG_TAG, "Pending deep link: $link; source: $source")
                    AppPreferences.setPendingLink(GsonUtils.toJson(linkData))
                } else {
                    // Navigation, tracking and clearing the pending link run later on the UI
                    // thread. setCurrentJumpedLink below runs at once on the calling thread, so a
                    // second call with the same link is kept pending rather than opened twice.
                    activity.runOnUiThread {
                        SwLogger.info(LOG_TAG, "The DeepLink will route to: $link; source: $source")
                        RouteManager.navigateToUriString(activity, link, channel = source)
                        trackLink(linkData)
                        AppPreferences.setPendingLink(null)
                    }
                    AppPreferences.setCurrentJumpedLink(link)
                }
            }

            else -> {
                SwLogger.info(LOG_TAG, "Pending deep link: $link; source: $source")
                AppPreferences.setPendingLink(GsonUtils.toJson(linkData))
            }
        }
    }

    companion object {
        internal const val LOG_TAG = "DeepLink"

        /**
         * Starts at 0. It is set to 1 when Facebook returns a link and to 2 when the Facebook
         * lookup is abandoned.
         */
        private val facebookStatus = AtomicInteger(0)

        /** Opens, once, the link kept while no one was logged in or the launcher was on top. */
        fun routePendingLink(activity: Activity) {
            // Rebuilds the stored JSON into a LinkData that keeps its original source and creation
            // time for tracking. The record is cleared before navigating, so a repeat call finds
            // nothing.
            val linkData = AppPreferences.getPendingLink()?.let { GsonUtils.fromJson(it, LinkData::class.java) } ?: return
            AppPreferences.setPendingLink(null)
            RouteManager.navigateToUriString(activity, linkData.link, channel = linkData.source)
            trackLink(linkData)
        }

        fun trackLink(linkData: LinkData, executed: Int = 0) {
            var type = "ads"
            var fromUid = ""
            var shareChannel = ""
            try {
                type =  Uri.parse(linkData.link).getQueryParameter("share_type") ?: "ads"
                fromUid = Uri.parse(linkData.link).getQueryParameter("fromUid") ?: ""
                shareChannel = Uri.parse(linkData.link).getQueryParameter("shareChannel") ?: ""
            } catch (e: Exception) {

            }
            Log.e("deeplink", "linkDAta = $linkData  ; type=$type;fromUid=$fromUid;  shareChannel=$shareChannel")
            Trackers.sendTrackData(
                DeeplinkEvent(
                    LoginStorage.getLoginUid().toString(),
                    linkData.link,
                    linkData.source,
                    System.currentTimeMillis().toString(),
                    AppPreferences.channelVersion,
                    shareChannel,
                    fromUid,
                    type,
                    linkData.time,
                    executed = executed
                )
            )
            Trackers.sendTrackData(AppOpen("1", 1, linkData.source))
        }
    }

    /**
     * Gson turns this into the pending-link record. time defaults to the moment the link was
     * found, not the moment it is opened.
     */
    class LinkData(val link: String, val source: String, val time: Long = System.currentTimeMillis()) : Serializable {
        override fun toString(): String {
            return "link=$link;source=$source;time=$time"
        }

        companion object {
            /**
             * These source tags are stored as the deep-link channel and passed to navigation and
             * tracking. TYPE_LANDING covers both clipboard and server links.
             */
            const val TYPE_FACEBOOK = "FaceBook"
            const val TYPE_LANDING = "landing"
        }
    }
}
