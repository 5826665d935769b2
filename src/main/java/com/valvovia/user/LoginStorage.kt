/*
 * Keeps login, user and timer state in the AppPreferences key-value store and turns parts of it
 * into StateFlows for observers. Login info is saved as Base64-encoded UTF-8 JSON and user info as
 * plain JSON. On read, both pass through the same letter-key remapping before Gson parses them.
 * Membership and welfare each store an absolute end time in milliseconds. Their check methods emit
 * true, then start one coroutine that waits out the remaining time, removes the key and emits
 * false. setMembershipTime and saveUserInfo write those end times and then call the matching
 * check.
 */
package com.valvovia.user

import android.text.TextUtils
import android.util.Base64
import android.util.Log
import app.account.AppPreferences
import com.blankj.utilcode.util.GsonUtils
import com.valvovia.common.AppConfig
import java.nio.charset.Charset
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logger.SwLogger

object LoginStorage {
    /**
     * Gates the success logging in logout and saveLoginInfo.
     */
    private val DEBUG = AppPreferences.isDefaultChannel
    private val kv = AppPreferences.storeHolder.value
    private val userInfoLock = Any()

    /**
     * Read from stored user info once, when the object is first used; after that only saveUserInfo
     * changes it.
     */
    val userVipFlow = MutableStateFlow(getUserInfo()?.isVip ?: false)

    private var welfareJob: Job? = null
    val welfareFlow = MutableStateFlow(false)

    private val membershipLock = Any()
    private var membershipJob: Job? = null
    val membershipFlow = MutableStateFlow(false)

    private val charset: Charset = Charset.forName("UTF-8")

    private val loginInfoLock = Any()

    fun checkStartMembershipTime() {
        // The stored value is an end time in ms, so this is the time left. An end 10_000 ms ahead
        // logs 10s. A missing key reads as 0, which gives a negative result and takes the expired
        // branch.
        val countDownTime = kv.decodeLong(KEY_MEMBERSHIP_TIME, 0) - AppPreferences.adjustedTimeMillis
        SwLogger.debug(
            "LoginManager",
            "checkStartMembershipTime\uff0ccountDownTime=" + countDownTime / 1000 + "s"
        )
        if (countDownTime <= 0) {
            membershipJob?.cancel()
            // The emit is launched on the main dispatcher, so a reader right after this call may
            // still see the old value.
            MainScope().launch {
                membershipFlow.emit(false)
            }
            return
        }

        MainScope().launch {
            membershipFlow.emit(true)
        }
        // Cancelling the earlier timer leaves one pending job, so a timer from before an extension
        // cannot emit false early.
        membershipJob?.cancel()
        membershipJob = GlobalScope.launch(Dispatchers.IO) {
            delay(max(countDownTime, 0L))
            SwLogger.debug("LoginManager", "checkStartMembershipTime delay finish")
            // Removing the key makes any later check read 0 and emit false at once.
            kv.remove(KEY_MEMBERSHIP_TIME)
            membershipJob = null
            MainScope().launch {
                membershipFlow.emit(false)
            }
        }
    }

    fun checkStartWelfareTime() {
        // Measured against System.currentTimeMillis, the same clock saveUserInfo uses when it
        // writes the end time.
        val countDownTime = kv.getLong(KEY_WELFARE_TIME, 0) - System.currentTimeMillis()
        if (countDownTime <= 0) {
            welfareJob?.cancel()
            MainScope().launch {
                welfareFlow.emit(false)
            }
            return
        }

        MainScope().launch {
            welfareFlow.emit(true)
        }

        welfareJob?.cancel()
        welfareJob = GlobalScope.launch(Dispatchers.IO) {
            delay(max(countDownTime, 0L))
            kv.remove(KEY_WELFARE_TIME)
            welfareJob = null
            MainScope().launch {
                welfareFlow.emit(false)
            }
        }
    }

    /**
     * Writing an empty string is what getLoginInfo treats as logged out. Login type, visitor token
     * and user info are kept.
     */
    fun logout() {
        if (hasLoginInfo()) {
            synchronized(this) { kv.putString(KEY_LOGIN_INFO, "") }
            if (DEBUG) {
                SwLogger.warn("LoginManager", "[logout success]")
            }
        }
    }

    /**
     * If the flag was never set, AppConfig.isLimitFreeSupported() is used as the default.
     */
    fun isFacebookLogin() = kv.getBoolean(
        KEY_FACEBOOK_LOGIN,
        AppConfig.isLimitFreeSupported()
    )

    /**
     * 判断登陆信息是否合法
     * @return true表示合法，false表示非法
     */
    fun isValidLoginInfo(loginInfo: LoginInfo?): Boolean {
        // Valid means non-null, a nonzero uid and a non-empty session.
        return loginInfo != null && loginInfo.uid != 0L && !TextUtils.isEmpty(loginInfo.session)
    }

    /**
     * 获取登陆信息
     */
    fun getLoginInfo(): LoginInfo? {
        // Reverses saveLoginInfo's encoding: Base64 decode first, then UTF-8.
        synchronized(loginInfoLock) {
            val loginInfoString = kv.getString(KEY_LOGIN_INFO, "")
            if (loginInfoString.isNullOrEmpty()) {
                return null
            }
            var loginJsonString = String(
                Base64.decode(loginInfoString, Base64.DEFAULT), charset
            )
            // Without an "a" key, field keys are shifted down one letter (b -> a, c -> b, ...)
            if (!loginJsonString.contains("\"a\":")) {
                // Replacing from b upward keeps each key from shifting twice. "b" becomes "a"
                // before "c" becomes "b", so the new "b" is never turned into "a".
                loginJsonString = loginJsonString.replace("\"b\":", "\"a\":")
                    .replace("\"c\":", "\"b\":")
                    .replace("\"d\":", "\"c\":")
                    .replace("\"e\":", "\"d\":")
                    .replace("\"f\":", "\"e\":")
                    .replace("\"g\":", "\"f\":")
                    .replace("\"h\":", "\"g\":")
                    .replace("\"i\":", "\"h\":")
                    .replace("\"j\":", "\"i\":")
                    .replace("\"k\":", "\"j\":")
                    .replace("\"l\":", "\"k\":")
            }
            Log.d("GsonUtils", "GsonUtils loginInfo loaded")
            var loginInfo: LoginInfo?
            = GsonUtils.fromJson(loginJsonString, LoginInfo::class.java)
            return loginInfo
        }
    }

    /**
     * 获取登陆的用户ID
     */
    fun getLoginUid(): Long {
        // Returns 0 when there is no stored login.
        return getLoginInfo()?.uid ?: 0
    }

    /**
     * 判断是否完成登陆
     */
    fun hasLoginInfo(): Boolean {
        // Only checks that something parses; it does not apply isValidLoginInfo.
        return getLoginInfo() != null
    }

    /**
     * 用户是否是登陆用户
     */
    fun isNormalLogin(): Boolean {
        val loginInfo = getLoginInfo()
        // With no login info, both this and isVisitorLogin return false.
        return loginInfo != null && !loginInfo.isVisitor
    }

    /**
     * 用户是否是未登陆的游客用户
     */
    fun isVisitorLogin(): Boolean {
        val loginInfo = getLoginInfo()
        return loginInfo != null && loginInfo.isVisitor
    }

    /**
     * 保存登陆信息
     */
    fun saveLoginInfo(loginInfo: LoginInfo): Boolean {
        // Invalid input is logged with a fresh exception for its stack trace, and the stored login
        // is left unchanged.
        if (!isValidLoginInfo(loginInfo)) {
            SwLogger.errorWithThrowable(
                IllegalStateException(),
                "登陆信息非法 loginInfo: %s",
                loginInfo
            )
            return false
        }
        synchronized(this) {
            val loginInfoJson = GsonUtils.toJson(loginInfo)
            kv.putString(
                KEY_LOGIN_INFO,
                Base64.encodeToString(loginInfoJson.toByteArray(charset), Base64.DEFAULT)
            )
        }
        if (DEBUG) {
            SwLogger.warn("LoginManager", "[login success] $loginInfo")
        }
        return true
    }

    fun setFacebookLogin(value: Boolean) {
        kv.putBoolean(KEY_FACEBOOK_LOGIN, value)
    }

    /**
     * value is in seconds on the clock of AppPreferences.adjustedTimeMillis; 5 is stored as 5000.
     */
    fun setMembershipTime(value: Long) {
        synchronized(membershipLock) {
            kv.putLong(KEY_MEMBERSHIP_TIME, value * 1000)
            // Runs under membershipLock so each write is paired with its rescheduling.
            checkStartMembershipTime()
        }
    }

    /**
     * 获取登陆保存的用户信息
     *
     * @return 用户信息
     */
    fun getUserInfo(): UserInfo? {
        synchronized(userInfoLock) {
            val userInfoString = kv.getString(KEY_USER_INFO, "")
            if (userInfoString.isNullOrEmpty()) {
                return null
            }
            // User info is stored without Base64, so the remapping works on the raw string.
            var userJsonString = userInfoString
            // Without an "a" key, field keys are shifted down one letter (b -> a, c -> b, ...)
            if (!userJsonString.contains("\"a\":")) {
                userJsonString = userJsonString.replace("\"b\":", "\"a\":")
                    .replace("\"c\":", "\"b\":")
                    .replace("\"d\":", "\"c\":")
                    .replace("\"e\":", "\"d\":")
                    .replace("\"f\":", "\"e\":")
                    .replace("\"g\":", "\"f\":")
            }
            Log.d("GsonUtils", "GsonUtils userInfo：$userJsonString")
            var userInfo: UserInfo?
            = GsonUtils.fromJson(userJsonString, UserInfo::class.java)
            return userInfo
        }
    }

    fun saveUserInfo(value: UserInfo?) {
        synchronized(userInfoLock) {
            kv.putString(KEY_USER_INFO, GsonUtils.toJson(value))
            if (value != null) {
                val welfareTime = value.newUserCountdown
                // newUserCountdown is a relative number of seconds. 60 sets an end 60_000 ms from
                // now, and every save restarts the countdown.
                kv.putLong(KEY_WELFARE_TIME, System.currentTimeMillis() + welfareTime * 1000)
                checkStartWelfareTime()
            } else {
                kv.remove(KEY_WELFARE_TIME)
            }
            // Set directly under the lock so it matches the user info just written; a null value
            // gives false.
            userVipFlow.value = value?.isVip ?: false
        }
    }

    fun setLoginType(value: String) {
        kv.putString(KEY_LOGIN_TYPE, value)
    }

    fun getLoginType(): String {
        // A null from the store becomes an empty string.
        return kv.getString(KEY_LOGIN_TYPE, "") ?: ""
    }

    fun setVisitorToken(value: String) {
        kv.putString(KEY_VISITOR_TOKEN, value)
    }

    fun getVisitorToken(): String {
        return kv.getString(KEY_VISITOR_TOKEN, "") ?: ""
    }

    /**
     * Either a true isDeep on the stored user info or any non-empty stored deeplink is enough.
     */
    fun isMember() = getUserInfo()?.isDeep == true || !AppPreferences.getDeeplink().isNullOrEmpty()
}

/**
 * These are the keys into the store; renaming one strands the data already saved under the old
 * key.
 */
private const val KEY_USER_INFO = "USER_INFO"
private const val KEY_LOGIN_INFO = "LOGIN_INFO"
private const val KEY_LOGIN_TYPE = "LOGIN_TYPE"
private const val KEY_VISITOR_TOKEN = "VISITOR_TOKEN"
private const val KEY_WELFARE_TIME = "WELFARE_TIME"
private const val KEY_MEMBERSHIP_TIME = "MEMBERSHIP_TIME"
private const val KEY_FACEBOOK_LOGIN = "facebookLoginTag"
