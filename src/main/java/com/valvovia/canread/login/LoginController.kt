/*
 * Runs the app's login state machine. autoLogin first tries the stored LoginInfo; otherwise it
 * gets a visitor token and requests a visitor login. userLogin then upgrades that visitor session
 * with a third-party auth code. Every transition goes through compareAndSet on loginState, so a
 * request starts only from its expected state and a callback commits only if the state has not
 * moved in the meantime. Successes are saved through LoginStorage, copied into pendingState and
 * sent to every listener; failures roll the state back one step and call onLoginFailed.
 */
package com.valvovia.canread.login

import android.util.Log
import androidx.annotation.MainThread
import app.api.UserApi
import com.valvovia.canread.CanreadApp
import com.valvovia.canread.net.service.ThirdLoginModel
import com.valvovia.canread.net.service.ThirdLoginParams
import com.valvovia.canread.net.service.VisitorLoginModel
import com.valvovia.canread.net.service.VisitorLoginParam
import com.valvovia.common.CommonParams
import com.valvovia.plugin.FirebaseManager
import com.valvovia.tracker.SessionManager
import com.valvovia.user.LoginInfo
import com.valvovia.user.LoginStorage
import com.valvovia.util.ToastUtil
import com.valvovia.yaread.R
import com.welbefen.network.BaseModel
import com.welbefen.network.RetrofitManager
import com.valvovia.canread.event.LoginClearedEvent
import org.greenrobot.eventbus.EventBus
import logger.SwLogger
import com.valvovia.plugin.event.pixel.PixelEventBase
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger

object LoginController {

    private const val TAG = "LoginComponent"

    /**
     * These values are passed to listeners as the state argument of onLoginSuccessed, and they
     * match the settled loginState values 2 and 4.
     */
    private const val LOGIN_STATE_VISITOR = 2

    private const val LOGIN_STATE_USER = 4

    // 最近一次游客登录的 uid
    var lastUid = 0L

    /**
     * 当前用户id
     */
    private var currentUid = 0L

    /**
     * 登录状态：
     * 0 - 初始情况（包括注销后）
     * 1 - 正在请求游客登录
     * 2 - 游客登录成功
     * 3 - 正在请求用户登录
     * 4 - 用户登录成功
     */
    private val loginState = AtomicInteger(0)

    /**
     * Holds callbacks added by addListener or addListenerAndNotify; every notify method walks the
     * whole list in the order the callbacks were added.
     */
    private val listeners = Collections.synchronizedList(mutableListOf<LoginCallback>())

    // 用于每次游客、用户登录情况
    private val pendingState = LoginSnapshot()

    /**
     * Holds the most recent successful login. notifyLoginSuccess writes it, and
     * addListenerAndNotify reads it back to replay that result to late listeners.
     */
    private class LoginSnapshot {

        // The value -1 means no login has succeeded since the process started, and nothing in this
        // object ever resets it.
        private var loginState = -1

        private var useCache = false

        private var loginInfo: LoginInfo? = null

        fun getLoginInfo(): LoginInfo? {
            return loginInfo
        }

        fun getLoginState(): Int {
            return loginState
        }

        fun isUseCache(): Boolean {
            return useCache
        }

        fun setLoginInfo(loginInfo: LoginInfo?) {
            this.loginInfo = loginInfo
        }

        fun setLoginState(loginState: Int) {
            this.loginState = loginState
        }

        fun setUseCache(useCache: Boolean) {
            this.useCache = useCache
        }
    }

    @MainThread
    fun getLoginState() = loginState.get()

    @MainThread
    fun getCurrentUid() = currentUid

    /**
     * Returns early when the cache login succeeds. Otherwise it claims the 0→1 transition, so only
     * one visitor request runs; if the state is already between 1 and 4, it does nothing.
     */
    @MainThread
    fun autoLogin(useCache: Boolean) {
        // 流程：缓存登录 -> 游客登录
        if (useCache && tryCacheLogin()) {
            // 缓存登录成功
            return
        }

        // 当前已经登录成功或者正在登录，中断
        if (!loginState.compareAndSet(0, 1)) {
            return
        }

        // Without a stored visitor token, the smart id becomes the token and is saved before the
        // request, so later runs reuse it. Any throwable while building it rolls the state from 1
        // back to 0 and reports a failure with code -1.
        if (LoginStorage.getVisitorToken().isEmpty()) {
            try {
                CommonParams.getSmartId()
                // smartId 过短时先获取 sessionId
                if (CommonParams.getSmartId().length <= 1) {
                    SessionManager.getSessionId()
                }
                val token = CommonParams.getSmartId()
                SwLogger.info(TAG, "visitorToken success：$token")
                LoginStorage.setVisitorToken(token)
                requestVisitorLogin(token)
            } catch (e: Throwable) {
                loginState.compareAndSet(1, 0)
                notifyLoginFailed()
                SwLogger.error(TAG, "visitorToken error, $e")
            }
        } else {
            requestVisitorLogin(LoginStorage.getVisitorToken())
        }
    }

    /**
     * Acts only from state 0. A stored non-visitor info moves the state straight to 4, and a
     * visitor info moves it to 2, with no network call. Listeners are notified through a post to
     * the main handler, so they run after autoLogin has returned. For a non-visitor record, true
     * is returned even if the compareAndSet loses; for a visitor record, a lost compareAndSet
     * falls through to false.
     */
    @MainThread
    private fun tryCacheLogin(): Boolean {
        if (loginState.get() != 0) {
            // 当前已经登录成功或者正在登录，中断
            return false
        }
        LoginStorage.getLoginInfo()?.also {
            SwLogger.info(TAG, "cache login success, uid: ${it.uid}")
            if (!it.isVisitor) {
                if (loginState.compareAndSet(0, 4)) {
                    SwLogger.info(TAG, "login state changed, user")
                    currentUid = it.uid
                    CanreadApp.mainHandler.post {
                        notifyLoginSuccess(LOGIN_STATE_USER, true, it)
                    }
                }
                return true
            } else {
                if (loginState.compareAndSet(0, 2)) {
                    SwLogger.info(TAG, "login state changed, visitor")
                    currentUid = it.uid
                    CanreadApp.mainHandler.post {
                        // lastUid is set only inside the posted block, so it trails currentUid
                        // until the main queue runs that block.
                        lastUid = it.uid
                        notifyLoginSuccess(LOGIN_STATE_VISITOR, true, it)
                    }
                    return true
                }
            }
        }
        return false
    }

    /**
     * Success, failure with code and msg, and an exception each go to their own handler. Each path
     * ends by moving the state out of 1, either to 2 or back to 0.
     */
    @MainThread
    private fun requestVisitorLogin(visitorToken: String) {
        RetrofitManager.request(
            UserApi::class.java, {
            visitorLogin(
                VisitorLoginParam(
                    visitorToken
                )
            )
        }, { response -> onVisitorLoginSuccess(response) },
            { response -> onVisitorLoginFailed(response) },
            onError = { exception -> onVisitorLoginError(exception) })
    }

    /**
     * Commits only if data is present, saveLoginInfo returns true and the state is still 1. If any
     * of these fails, control falls through to the rollback at the end, so a success response can
     * still be reported as a failure.
     */
    private fun onVisitorLoginSuccess(response: BaseModel<VisitorLoginModel>) {
        response.data?.also { data ->
            SwLogger.info(TAG, "visitor login success")
            val loginInfo = LoginInfo(
                data.uid,
                data.session,
                data.firstLogin == 1,
                data.userType == 0,
                "",
                0,
                "",
                "",
                "",
                0,
                data.registerBefore == 1
            )
            if (LoginStorage.saveLoginInfo(loginInfo)) {
                if (loginState.compareAndSet(1, 2)) {
                    SwLogger.info(TAG, "login state changed, visitor: ${data.uid}")
                    currentUid = data.uid
                    lastUid = data.uid
                    // Listeners are notified before Firebase registration with uid 0 and before
                    // the visitor pixel event.
                    notifyLoginSuccess(LOGIN_STATE_VISITOR, false, loginInfo)
                    FirebaseManager.registerIfNeeded(0L)
                    PixelEventBase.trackVisitorLogin()
                    return
                }
                SwLogger.error(TAG, "visitorLogin failed, update loginState failed")
            } else {
                SwLogger.error(TAG, "visitorLogin failed, update loginInfo failed")
            }
        }
        loginState.compareAndSet(1, 0)
        notifyLoginFailed()
    }

    private fun onVisitorLoginFailed(response: BaseModel<VisitorLoginModel>) {
        loginState.compareAndSet(1, 0)
        notifyLoginFailed()
        SwLogger.error(TAG, "visitorLogin failed, ${response.code}, ${response.msg}")
    }

    private fun onVisitorLoginError(exception: Exception) {
        loginState.compareAndSet(1, 0)
        notifyLoginFailed()
        SwLogger.error(TAG, "visitorLogin error, $exception")
    }

    // 用户登录请求
    @MainThread
    fun userLogin(
        authCode: String,
        platform: String,
        loginEntrance: String?
    ) {
        // 当前已经登录成功或者正在登录，中断
        if (!loginState.compareAndSet(2, 3)) {
            return
        }
        // Reaching this point means the state moved from 2 to 3. A user login therefore needs a
        // prior visitor login, and a second call made while one is in flight is dropped.
        val params = ThirdLoginParams(authCode, platform)
        RetrofitManager.request(
            UserApi::class.java, { thirdLogin(params) },
            { response -> onUserLoginSuccess(platform, response) },
            { response -> onUserLoginFailed(platform, response) },
            onError = { exception -> onUserLoginError(platform, exception) }
        )
    }

    /**
     * Follows the visitor path but with states 3→4. The login type is written to storage before
     * the info is saved, so it stays stored even when the rollback to 2 runs.
     */
    private fun onUserLoginSuccess(loginType: String, response: BaseModel<ThirdLoginModel>) {
        response.data?.also { data ->
            SwLogger.info(TAG, "user login success")
            LoginStorage.setLoginType(loginType)
            val loginInfo = LoginInfo(
                data.uid,
                data.session,
                data.firstLogin == 1,
                false,
                "",
                data.createTime,
                loginType,
                "",
                "",
                data.registerBefore
            )
            if (LoginStorage.saveLoginInfo(loginInfo)) {
                if (loginState.compareAndSet(3, 4)) {
                    SwLogger.info(TAG, "login state changed, user: ${data.uid}")
                    currentUid = data.uid
                    notifyLoginSuccess(LOGIN_STATE_USER, false, loginInfo)
                    // Firebase registration receives the visitor uid stored in lastUid, not the
                    // new user uid.
                    FirebaseManager.registerIfNeeded(lastUid)
                    PixelEventBase.trackUserLogin(loginType)
                    return
                }
                SwLogger.error(TAG, "userLogin failed, update loginState failed")
            } else {
                SwLogger.error(TAG, "userLogin failed, update loginInfo failed")
            }
        }
        loginState.compareAndSet(3, 2)
        notifyLoginFailed(platform = loginType)
    }

    private fun onUserLoginFailed(loginType: String, response: BaseModel<ThirdLoginModel>) {
        // Code 2006 selects a different toast message; every other failure code shows the same
        // string as the exception path.
        ToastUtil.showToast(if (response.code == 2006) R.string.f7 else R.string.ke)
        loginState.compareAndSet(3, 2)
        notifyLoginFailed(response.code, response.msg, loginType)
        Log.e(TAG, "userLogin failed, ${response.code}, ${response.msg}")
    }

    private fun onUserLoginError(loginType: String, exception: Exception) {
        ToastUtil.showToast(R.string.ke)
        loginState.compareAndSet(3, 2)
        notifyLoginFailed(platform = loginType)
        Log.e(TAG, "userLogin error, $exception")
    }

    /**
     * errorCode defaults to -1 and platform to an empty string, which is what visitor failures
     * pass. Only onUserLoginFailed forwards the server code and msg.
     */
    private fun notifyLoginFailed(
        errorCode: Int? = -1,
        errorMsg: String? = null,
        platform: String = ""
    ) {
        for (listener in listeners) {
            listener.onLoginFailed(errorCode, errorMsg, platform)
        }
    }

    /**
     * The snapshot is written before listeners are called, so addListenerAndNotify replays the
     * same values that the current listeners receive.
     */
    private fun notifyLoginSuccess(
        loginState: Int,
        useCache: Boolean,
        loginInfo: LoginInfo
    ) {
        pendingState.setLoginState(loginState)
        pendingState.setUseCache(useCache)
        pendingState.setLoginInfo(loginInfo)
        for (listener in listeners) {
            listener.onLoginSuccessed(loginState, useCache, loginInfo)
        }
    }

    /**
     * Logout waits on FirebaseManager.registerIfPermitted, called with the stored uid. Its boolean
     * result decides in onLogoutComplete whether anything is cleared, and it is passed unchanged
     * to callback.
     */
    @MainThread
    fun logout(
        callComponent: Boolean,
        callback: (Boolean) -> Unit
    ) {
        SwLogger.error(TAG, "logout, callComponent: $callComponent")
        FirebaseManager.registerIfPermitted(LoginStorage.getLoginUid()) { canUse ->
            onLogoutComplete(callComponent, callback, canUse)
        }

    }

    /**
     * When canUse is false, nothing changes. When it is true, storage is cleared and currentUid is
     * reset. The state goes from 4 to 0, and onLogout fires, only when callComponent is set and a
     * user login is active, so a visitor state of 2 stays as it is.
     */
    private fun onLogoutComplete(
        callComponent: Boolean,
        callback: (Boolean) -> Unit,
        canUse: Boolean
    ) {
        if (canUse) {
            LoginStorage.logout()
            if (callComponent && loginState.compareAndSet(4, 0)) {
                for (listener in listeners) {
                    listener.onLogout()
                }
            }
            currentUid = 0L
        }
        callback(canUse)
    }

    fun addListener(listener: LoginCallback) {
        listeners.add(listener)
    }

    /**
     * Replays the last success at once only if a success was ever recorded and the current state
     * is 2 or 4. A listener added during a request or after a reset waits for the next
     * notification. The !! relies on notifyLoginSuccess always storing a non-null info.
     */
    @MainThread
    fun addListenerAndNotify(listener: LoginCallback) {
        listeners.add(listener)
        if (pendingState.getLoginState() >= 0) {
            val state = loginState.get()
            if (state == 2 || state == 4) {
                with(pendingState) {
                    listener.onLoginSuccessed(getLoginState(), isUseCache(), getLoginInfo()!!)
                }
            }
        }
    }

    fun removeListener(listener: LoginCallback) {
        listeners.remove(listener)
    }

    /**
     * Does nothing while a request is in flight (states 1 and 3), because a reset then would make
     * that request's compareAndSet fail. Otherwise it resets the state to 0, clears storage and
     * posts LoginClearedEvent on EventBus instead of calling listeners. currentUid and
     * pendingState are left unchanged.
     */
    @MainThread
    fun clearLoginState() {
        val state = loginState.get()
        if (state != 0 && state != 2 && state != 4) {
            return
        }
        loginState.set(0)
        LoginStorage.logout()
        EventBus.getDefault().post(LoginClearedEvent())
    }

}
