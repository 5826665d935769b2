/*
 * Fetches a push messaging token, keeps it in memory and posts it to the server's device register
 * endpoint, tracking each outcome. fetchToken starts the asynchronous fetch; TokenListener stores
 * the token in pushToken and registers it at once when the login state is 2 or 4. registerToken
 * sends a JSON body built from RegisterTokenParam through RetrofitManager, whose success, failure
 * and error handlers log, call the optional callback and send a PushTokenServiceEvent.
 * registerIfNeeded can retry later from the stored token, using the registered flag that only the
 * success handler sets.
 */
package com.valvovia.plugin

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import app.auth.callback.TokenCallback
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NotificationUtils
import com.valvovia.canread.login.LoginController
import com.valvovia.canread.net.PushGetTokenEvent
import com.valvovia.canread.net.PushTokenServiceEvent
import com.valvovia.common.ApiUrls
import com.valvovia.common.BaseModelNan
import com.valvovia.tracker.Trackers
import com.valvovia.user.LoginStorage
import com.welbefen.network.RetrofitManager
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import logger.SwLogger
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import app.services.FirebaseServiceHolder
import app.services.MessagingTokenProvider

object FirebaseManager {
    private val notificationsEnabled = NotificationUtils.areNotificationsEnabled()
    /**
     * Set on each successful register call: true when the sent token was non-null, so a successful
     * null-token registration clears it.
     */
    private val registered = AtomicBoolean(false)
    /**
     * Stays null until a fetch succeeds; while it is null, the retry path in registerIfNeeded does
     * nothing.
     */
    private val pushToken = AtomicReference<String?>(null)

    /**
     * Passed as the callback to registerIfPermitted: true registers the logged-in uid with the
     * stored token, which may still be null; false is ignored.
     */
    private fun registerIfLoggedIn(loggedIn: Boolean) {
        if (loggedIn) {
            val uid = LoginStorage.getLoginUid()
            SwLogger.warn(
                "Firebase",
                "register token, uid: $uid"
            )
            registerToken(uid, pushToken.get(), null)
        }
    }

    private fun onRegisterFailure(
        uid: Long,
        callback: ((Boolean) -> Unit)?,
        param: RegisterTokenParam,
        token: String?,
        it: BaseModelNan
    ) {
        SwLogger.error(
            "Firebase",
            "registerToken fail, uid: $uid, ${it.status}, ${it.message}"
        )
        callback?.invoke(false)
        val result = it.status
        val resultMsg = it.message
        // The second field is "0" when no token was sent (null or empty) and "1" otherwise; the
        // server's status and message become the tracked result.
        Trackers.sendTrackData(PushTokenServiceEvent(GsonUtils.toJson(param), if (TextUtils.isEmpty(token)) "0" else "1", result.toString(), resultMsg))
        return
    }

    private fun onRegisterSuccess(
        token: String?,
        uid: Long,
        callback: ((Boolean) -> Unit)?,
        param: RegisterTokenParam,
        it: BaseModelNan
    ) {
        val isReg = token != null
        registered.set(isReg)
        SwLogger.warn(
            "Firebase",
            "registerToken success, token: $token"
        )
        SwLogger.warn(
            "Firebase",
            "registerToken success, uid: $uid, isRegister: $isReg"
        )
        callback?.invoke(true)
        val resulttoken = token
        Trackers.sendTrackData(PushTokenServiceEvent(GsonUtils.toJson(param), if (TextUtils.isEmpty(resulttoken)) "0" else "1", 0.toString(), ""))
        return
    }

    private fun onRegisterError(
        uid: Long,
        callback: ((Boolean) -> Unit)?,
        param: RegisterTokenParam,
        token: String?,
        it: Exception
    ) {
        SwLogger.error(
            "Firebase",
            "registerToken error, uid: $uid, $it"
        )
        callback?.invoke(false)
        // An exception carries no server status, so the tracked result is -1 rather than a status
        // forwarded from the reply.
        val result = (-1).toString()
        val resultMsg = "net error"
        Trackers.sendTrackData(PushTokenServiceEvent(GsonUtils.toJson(param), if (TextUtils.isEmpty(token)) "0" else "1", result, resultMsg))
        return
    }

    /**
     * 拉起token，成功后再进行其他处理
     */
    fun fetchToken() {
        MessagingTokenProvider.fetchToken(TokenListener())
    }

    /**
     * The url is rebuilt from ApiUrls.apiServerUrl on every call, so a changed server URL applies
     * to the next registration; each handler gets the same param and token for tracking.
     */
    private fun registerToken(uid: Long, token: String?, callback: ((Boolean) -> Unit)?) {
        val url: String = (ApiUrls.apiServerUrl + "/api/device/register")
        val param = RegisterTokenParam(token)
        val body = GsonUtils.toJson(param)
            .toRequestBody(contentType = "application/json".toMediaTypeOrNull())
        RetrofitManager.request(
            RegisterApi::class.java,
            { postRegisterToken(url, body) },
            { onRegisterSuccess(token, uid, callback, param, it) },
            { onRegisterFailure(uid, callback, param, token, it) },
            onError = { onRegisterError(uid, callback, param, token, it) }
        )
    }

    /**
     * With a positive id, e.g. 42 while the service is unavailable, a null token is first posted
     * for 42, and the current uid is registered with pushToken only if that request succeeds. With
     * 0 or less, it registers only when not yet registered and a token is stored.
     */
    fun registerIfNeeded(unRegisterId: Long) {
        val isRegistered = registered.get()
        SwLogger.warn("Firebase", "registerIfNot, unRegisterId: $unRegisterId, isRegistered: $isRegistered")
        if (unRegisterId > 0) {
            registerIfPermitted(unRegisterId) { registerIfLoggedIn(it) }
        } else if (!isRegistered) {
            pushToken.get()?.let {
                val uid = LoginStorage.getLoginUid()
                SwLogger.warn("Firebase", "register token, uid: $uid")
                registerToken(uid, it, null)
            }
        }
    }

    /**
     * When FirebaseServiceHolder reports available, nothing is sent and the callback gets true at
     * once; otherwise the callback receives the outcome of a null-token request for uid.
     */
    fun registerIfPermitted(
        uid: Long,
        callback: ((Boolean) -> Unit)?
    ) {
        if (FirebaseServiceHolder.isAvailable()) {
            callback?.invoke(true)
        } else {
            registerToken(uid, null, callback)
        }
    }

    fun getUrlFromIntent(intent: Intent?): Uri? {
        val parameters = intent?.extras ?: return null
        SwLogger.infoCaller("Firebase:APP启动-检测到firebase传递的数据=$parameters")
        // 获取自定义字段
        val imagePath = parameters.getString("url")
        // Yields null when the intent, its extras or a non-empty url extra is absent; any other
        // text is parsed as it stands.
        return if (imagePath == null || imagePath.isEmpty()) null else Uri.parse(imagePath)
    }

    private class TokenListener : TokenCallback {
        override fun onError(exception: Exception?) {
            SwLogger.errorCaller("Firebase: Fetching FCM registration token failed: $exception")
            val result = "0"
            val resultMsg = exception?.message
            Trackers.sendTrackData(PushGetTokenEvent(result, resultMsg, ""))
        }

        override fun onSuccess(token: String) {
            // Stored before the login check, so registerIfNeeded can still register it after the
            // login state changes.
            pushToken.set(token)
            Trackers.sendTrackData(PushGetTokenEvent("1", "", token))

            SwLogger.warnCaller("Firebase: $token")
            val loginState = LoginController.getLoginState()
            if (loginState == 2 || loginState == 4) {
                registerToken(LoginStorage.getLoginUid(), token, null)
            }
        }
    }
}
