/*
 * Fetches the common config from the server and copies its fields into AppPreferences and into
 * AppConfig flags and flows. requestAppConfig passes the getCommonConfig call to RetrofitManager,
 * with onConfigLoaded and onConfigError as the callbacks. On success it keeps one logging
 * coroutine on expiryFlow, stores the offset from the server clock, and writes the free-reading,
 * banner and insert-ad settings.
 */
package com.valvovia.canread.util

import app.api.PixelApi
import com.valvovia.canread.net.service.CommonConfigModel
import com.valvovia.common.AppConfig
import com.welbefen.network.BaseModel
import com.welbefen.network.RetrofitManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logger.SwLogger
import app.account.AppPreferences

object AppConfigManager {

    private var expiryLogJob: Job? = null

    fun requestAppConfig() = RetrofitManager.request(PixelApi::class.java, { getCommonConfig() }, ::onConfigLoaded, ::onConfigError)

    private fun onConfigLoaded(response: BaseModel<CommonConfigModel>) {
        // The isActive check keeps repeated successful loads from starting a second collector;
        // expiryLogJob holds the running one.
        if (expiryLogJob?.isActive != true) expiryLogJob = MainScope().launch {
            AppConfig.expiryFlow.collect {
                SwLogger.debug("AppConfigManager", "showLimitFreeExpiredSecond: $it, limitFreeExpiredTime: ${AppConfig.freeExpiredTimeValue}")
            }
        }
        response.data?.run {
            // currentTime is scaled by 1000, so it is taken as seconds. The offset stays 0 if the
            // server time is not positive. Example: 1000 s against a local 1,000,500 ms gives 500.
            var timeDifference = 0L
            val serverTime = currentTime * 1000L
            if (serverTime > 0) {
                timeDifference = System.currentTimeMillis() - serverTime
            }
            AppPreferences.timeDifference = timeDifference
            AppPreferences.oadEnable = showOpenAd

            AppConfig.freeEnabledFlow.value = isAud
            // With isAud false and userLimitFree missing, the entrance stays off and the countdown
            // starts from 0.
            if (!isAud) {
                AppConfig.memberFlow.value = userLimitFree?.showLimitFreeEntrance ?: false
                AppConfig.startFreeCountdown(userLimitFree?.expiredAt ?: 0L)
            } else {
                AppConfig.memberFlow.value = false
                // 关闭免费倒计时
                AppConfig.startFreeCountdown(0L)
            }

            AppConfig.loginFlow.value = showReaderAdBanner
            AppConfig.enabled = showInertAd
            // level is 0 whenever insert ads are off, whatever insertAdStep holds.
            AppConfig.level = if (showInertAd) insertAdStep else 0

            fullscreenInsertAd?.apply {
                AppConfig.limitFreeFlow.value = show
                AppConfig.count = step
            }
        }
    }

    private fun onConfigError(response: BaseModel<CommonConfigModel>) {
        SwLogger.error("AppConfigManager", "getPublicSetting fail, ${response.code}, ${response.msg}")
    }
}
