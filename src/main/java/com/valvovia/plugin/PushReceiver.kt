/*
 * Handles push callbacks. onRedirect reads the url extra of an opened notification, drops it if it
 * repeats the previous one, and tracks its arrival. onToken only logs the token, and onResult
 * forwards message data to EventBus subscribers as a PushMessageEvent.
 */
package com.valvovia.plugin

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import org.greenrobot.eventbus.EventBus
import app.auth.callback.PaymentCallback
import com.blankj.utilcode.util.GsonUtils
import com.valvovia.canread.net.PushArriveEvent
import com.valvovia.tracker.Trackers
import com.valvovia.canread.event.PushMessageEvent
import logger.SwLogger
import org.json.JSONObject

class PushReceiver(context: Context) : PaymentCallback {
    /**
     * Read once at construction, so a later permission change does not reach tracked events.
     */
    private val notificationsEnabled =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    /**
     * Only the preceding url is remembered, per instance: A, B, A tracks three times, while A, A
     * tracks once.
     */
    private var lastUrl = ""
    // 处理来自intent的推送
    override fun onRedirect(intent: Intent) {
        Log.e("Firebase", "收到推送消息: ${intent.extras}")
        val extras = intent.extras
        val url = extras?.getString("url")
        if (url == null || url.isEmpty()) return
        SwLogger.info("Firebase", "收到推送消息: $url")
        if (url == lastUrl) {
            SwLogger.error("Firebase", "忽略重复消息")
            return
        }
        lastUrl = url
        try {
            // The url extra must hold JSON text. If parsing fails, the catch below only logs, and
            // lastUrl has already been updated.
            val json = JSONObject(url)
            val cmd = try { json.optString("cmd") } catch (e: Exception) { "unknown" }
            val busiType = try { json.optString("busi_type") } catch (e: Exception) { "unknown" }
            val taskid = try { json.optString("taskid") } catch (e: Exception) { "unknown" }
            Trackers.sendTrackData(
                PushArriveEvent(
                    busiType,
                    taskid,
                    if (notificationsEnabled) 1 else 0,
                    14,
                    System.currentTimeMillis(),
                    if (Trackers.isBackground) 2 else 1,
                )
            )
            SwLogger.warn("Firebase", "handleIntent，发送埋点")
        } catch (e: Exception) {
            SwLogger.error("Firebase", "发送日志失败：$e")
        }
    }

    override fun onToken(token: String) {
        SwLogger.warn("Firebase", "newToken $token")
    }

    override fun onResult(data: Map<String, String>) {
        SwLogger.error("Firebase", "onMessageReceived: ${GsonUtils.toJson(data)}")
        EventBus.getDefault().post(PushMessageEvent(data))
    }
}
