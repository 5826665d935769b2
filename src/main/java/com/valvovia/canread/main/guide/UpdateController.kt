/*
 * Fetches the common config, stores its update notice in preferences, and posts either a
 * version-show or a no-version-show dialog event. startCheck sets isChecking to block overlapping
 * calls. onNoticeNull and onNoticeError clear isChecking and pass null, so a failed request still
 * leads to handleNotice and an event.
 */
package com.valvovia.canread.main.guide

import android.annotation.SuppressLint
import android.util.Log
import app.account.AppPreferences
import app.api.PixelApi
import com.valvovia.canread.net.service.CommonConfigModel
import com.valvovia.canread.net.service.UpdateNotice
import com.welbefen.network.BaseModel
import com.welbefen.network.RetrofitManager
import com.valvovia.canread.event.DialogEvent
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat

/**
 * Manages app update check logic.
 */
object UpdateController {

    @SuppressLint("SimpleDateFormat")
    private val dateFormat = SimpleDateFormat("MM/dd/yyyy")
    var isChecking = false
        private set

    fun getTodayKey(): String {
        // The suffix differs from SignTaskController's, so the two daily keys don't collide.
        return dateFormat.format(System.currentTimeMillis()) + "-dialog-task"
    }

    fun markTodayShown() {
        val mmkv = AppPreferences.storeHolder.value
        mmkv.putInt(getTodayKey(), 1)
    }

    fun startCheck(needShowNextDialog: Boolean = true) {
        if (isChecking) return
        isChecking = true

        checkNet { notice ->
            handleNotice(notice)
        }
    }

    fun checkNet(callback: ((UpdateNotice?) -> Unit)?) {
        RetrofitManager.request(PixelApi::class.java,
            { getCommonConfig() }, {
                onConfigLoaded(callback, it)
            }, {
                onNoticeNull(callback, it)
            }, null, null, {
                onNoticeError(callback, it)
            })
    }

    private fun onConfigLoaded(callback: ((UpdateNotice?) -> Unit)?, it: BaseModel<*>) {
        // When data is present, the callback gets its updateNotice, which may be null; when data
        // is absent, it gets null.
        callback?.invoke(it.data?.let { data -> (data as CommonConfigModel).updateNotice })
    }

    private fun onNoticeNull(callback: ((UpdateNotice?) -> Unit)?, it: BaseModel<*>) {
        isChecking = false
        callback?.invoke(null)
    }

    private fun onNoticeError(callback: ((UpdateNotice?) -> Unit)?, it: Exception) {
        isChecking = false
        callback?.invoke(null)
    }

    private fun handleNotice(notice: UpdateNotice?) {
        // A null notice clears the stored tips and sets the show type to 0.
        AppPreferences.newVersionContent = notice?.tips
        AppPreferences.versionShowType = notice?.noticeType ?: 0
        Log.e("appUpdate", "升级返回值 type = ${notice?.noticeType}, tips = ${notice?.tips}")
        // The event is chosen by a preference flag rather than directly by the notice just
        // received.
        if (AppPreferences.isVersionShowEnabled) {
            EventBus.getDefault().post(DialogEvent(DialogEvent.Kind.versionShow()))
        } else {
            EventBus.getDefault().post(DialogEvent(DialogEvent.Kind.noVersionShow()))
        }

        markTodayShown()
    }
}
