/*
 * Decides whether the daily sign-in dialog appears as unfinished or finished and announces the
 * result through EventBus. startCheck uses isChecking to block re-entry. Only the first local
 * check in the process, or any check with isCheckLocal false, goes to the network. There it asks
 * for today's sign-in status and, if the user has not signed in, fetches the task list.
 * onCheckFinished then clears isChecking, writes today's key and posts the matching event, while
 * isNextDialogShown can suppress the finished event.
 */
package com.valvovia.canread.main.guide

import android.annotation.SuppressLint
import android.util.Log
import app.account.AppPreferences
import app.api.TaskApi
import com.valvovia.canread.net.service.DailyCheckInPopModel
import com.valvovia.canread.net.service.DailyInfoModel
import com.valvovia.canread.net.service.DailyResp
import com.valvovia.canread.net.service.TaskListModel
import com.valvovia.readbook.help.coroutine.Coroutine
import com.welbefen.network.RetrofitManager
import com.valvovia.canread.event.DialogEvent
import com.valvovia.canread.helper.TitleBarHelper
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat

/**
 * Manages daily sign-in task check logic.
 */
object SignTaskController {

    @SuppressLint("SimpleDateFormat")
    private val dateFormat = SimpleDateFormat("MM/dd/yyyy")

    /**
     * This is assigned only when the network check finds unfinished check-in items with reminders
     * on; the shown code never clears it.
     */
    var dailyResp: DailyResp<List<DailyInfoModel>>? = null
    var isChecking = false
        private set
    var isNextDialogShown = false
    var remindEnabled = false
        private set
    private var firstCheckDone = false

    fun getTodayKey(): String {
        // The key is the formatted day plus a suffix, and that suffix differs from the one
        // UpdateController uses.
        return dateFormat.format(System.currentTimeMillis()) + "dialogTask"
    }

    /** Returns true only on the first call in this process. */
    fun tryMarkFirstCheck(): Boolean {
        if (!firstCheckDone) {
            firstCheckDone = true
            return true
        }
        return false
    }

    fun isRemind(): Boolean = remindEnabled

    fun setRemind(value: Boolean) {
        remindEnabled = value
    }

    fun setDialogShown(value: Boolean) {
        isNextDialogShown = value
    }

    fun markTodayShown() {
        val mmkv = AppPreferences.storeHolder.value
        mmkv.putInt(getTodayKey(), 1)
    }

    fun startCheck(needShowNextDialog: Boolean = false, isCheckLocal: Boolean = true) {
        if (isChecking) return
        isChecking = true

        if (isCheckLocal) {
            val firstTime = tryMarkFirstCheck()
            // Repeat local checks skip the network and go straight to the finished path, with
            // isChecking reset first.
            if (!firstTime) {
                isChecking = false
                markTodayShown()
                if (needShowNextDialog) {
                    showFinished()
                }
                return
            }
        }

        Log.e("dialog", "本地无当日记录")
        checkNet { isUnfinished ->
            onCheckFinished(isUnfinished)
        }
    }

    fun checkNet(callback: ((Boolean) -> Unit)?) {
        // The first step runs a synchronous request inside a coroutine. It yields true only when
        // data is present and isSignedIn is false, and a null result counts as false.
        val coroutine = Coroutine.Builder.build<Boolean> {
            val res = RetrofitManager.syncRequest(TaskApi::class.java, {
                getCheckInPop()
            }, {
                Log.e(
                    TitleBarHelper.tag(this),
                    "当日签到状态: ${(it.data as DailyCheckInPopModel?)?.isSignedIn}"
                )
                it.data != null && (it.data as DailyCheckInPopModel).isSignedIn == false
            })
            res ?: false
        }
        // When the user has signed in, the callback gets false and the task list is not fetched.
        coroutine.await { unfinished ->
            if (!unfinished) {
                callback?.invoke(false)
            } else {
                RetrofitManager.request(TaskApi::class.java,
                    { getTaskList() },
                    {
                        val taskList = it.data as TaskListModel?
                        if (taskList?.checkIn != null) {
                            // The remind flag is stored before the decision, so the isRemind call
                            // below reads the value just set.
                            setRemind(taskList.checkIn!!.remind == 1)

                            // The callback gets true only when info is non-empty and remind equals
                            // 1; every other outcome gives false.
                            if (taskList.checkIn!!.info == null || taskList.checkIn!!.info!!.isEmpty()
                                || !isRemind()
                            ) {
                                callback?.invoke(false)
                            } else {
                                dailyResp = taskList.checkIn
                                callback?.invoke(true)
                            }
                        } else {
                            callback?.invoke(false)
                        }
                    }, { callback?.invoke(false) }, null, null,
                    { callback?.invoke(false) })
            }
        }
    }

    private fun onCheckFinished(isUnfinished: Boolean) {
        isChecking = false
        markTodayShown()
        if (isUnfinished) {
            Log.e("dialog", "接口返回未完成")
            showUnfinished()
        } else {
            Log.e("dialog", "接口返回已完成")
            showFinished()
        }
    }

    fun showUnfinished() {
        EventBus.getDefault().post(DialogEvent(DialogEvent.Kind.unfinished()))
    }

    fun showFinished() {
        // The event is skipped once setDialogShown(true) has been called.
        if (!isNextDialogShown) {
            EventBus.getDefault().post(DialogEvent(DialogEvent.Kind.finished()))
        }
    }
}
