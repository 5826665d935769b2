/*
 * Shows the daily check-in dialog and keeps it in sync with the server's check-in data. updateView
 * renders a DailyResp: it fills the day cards and the day counter, and it shows either the
 * check-in button (k) or the watch-ad button (j), depending on getAdTaskType. Tapping k runs
 * signToday, which posts the check-in and then refetches the task list through requestTask.
 * Tapping j plays a rewarded ad, and only an earned reward leads to getAdReward, which refetches
 * and re-renders. taskType is shared state: updateView writes it, and the ad click handler and
 * getAdReward read it.
 */
package com.valvovia.canread.main.guide

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.Window
import android.view.WindowManager

import logger.SwLogger

import com.valvovia.canread.helper.TAG

import app.api.TaskApi

import com.blankj.utilcode.util.ColorUtils
import com.valvovia.canread.databinding.DialogSignTaskBinding
import com.valvovia.canread.net.AppCheckInClick
import com.valvovia.canread.net.CheckInPopupEvent
import com.valvovia.canread.net.service.DailyInfoModel
import com.valvovia.canread.net.service.DailyResp
import com.valvovia.canread.util.SpaceItemDecoration
import com.valvovia.canread.util.ImageLoader
import com.valvovia.canread.views.ToastRewardsDialog
import com.valvovia.canread.web.WebActivity
import com.valvovia.common.AppConfig
import com.valvovia.plugin.ads.AdsProxy
import com.valvovia.plugin.ads.AdsRewardedCallback
import com.valvovia.plugin.ads.AidType
import com.valvovia.plugin.ads.CustomReceiveModel
import com.valvovia.tracker.Trackers
import com.valvovia.user.LoginStorage
import com.valvovia.util.ToastUtil
import com.valvovia.util.formatUsLocale
import com.valvovia.util.getFormattedString
import com.valvovia.util.setOnSafeClickListener
import com.valvovia.widget.dialog.CommonDialog
import com.valvovia.yaread.R
import com.welbefen.network.RetrofitManager

internal class SignTaskDialog(
    private val isRemind: Boolean,
    private val checkInResp: DailyResp<List<DailyInfoModel>>,
    private val activity: Activity
) : CommonDialog<DialogSignTaskBinding>(activity, R.style.h5) {

    private var adPlayed = false
    /**
     * Holds null, 1 or 7 as returned by getAdTaskType. It is recomputed on every updateView, so it
     * always reflects the last response that was rendered.
     */
    private var taskType: Int? = null

    /**
     * Starts empty, and updateView replaces its item list in place.
     */
    private val adapter = SignCardAdapter(arrayListOf())
    /**
     * Lazy, so one callback instance is created on first use and reused for every ad played.
     */
    private val adCallBack: AdsRewardedCallback by lazy {
        object : AdsRewardedCallback() {
            override fun getCustomData(responseId: String?, callbackExtra: Any?): String? {
                // Passes the extra through only when it is a String, and returns null for anything
                // else.
                return callbackExtra as? String
            }

            override fun onAdDismissed(earnedReward: Boolean) {
                super.onAdDismissed(earnedReward)
                // Reward is requested only when the ad reports an earned reward; closing early
                // does nothing further.
                if (earnedReward) {
                    getAdReward()
                }
            }
        }
    }

    override fun getVB(): DialogSignTaskBinding {
        return DialogSignTaskBinding.inflate(layoutInflater)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateView(resp: DailyResp<List<DailyInfoModel>>, hasSigned: Boolean = false) {
        val list = resp.info ?: emptyList()
        // Before signing, today is not yet counted, so one is added: three checked cards with
        // hasSigned false show 4. After signing, the server data already includes today.
        val days = countChecked(list).let { if (hasSigned) it else it + 1 }
        dialogVB.l.apply {
            text = context.getFormattedString(R.string.dz, days)
            setTextColor(ColorUtils.getColor(ImageLoader.resolveColorRes(R.color.ve, R.color.we)))
            val rect = Rect()
            val text = dialogVB.l.text.toString()
            dialogVB.l.paint.getTextBounds(text, 0, text.length, rect)
        }
        dialogVB.m.setTextColor(ColorUtils.getColor(ImageLoader.resolveColorRes(R.color.vh, R.color.we)))
        // The initial remind state comes from the constructor; signToday later sends it as 1 or 0.
        dialogVB.h.isSelected = isRemind
        adapter.items.apply {
            clear()
            addAll(list)
        }
        adapter.notifyDataSetChanged()
        // Once signed, the check-in button stays disabled until a later render with hasSigned
        // false.
        dialogVB.k.isEnabled = !hasSigned
        dialogVB.k.text = Html.fromHtml(list.getCheckInButtonText(hasSigned))
        getAdRewardText(resp)?.let { dialogVB.j.text = Html.fromHtml(it) }
        taskType = getAdTaskType(resp)
        // An ad task hides the check-in button and shows the ad button in its place; otherwise the
        // reverse.
        if (taskType == 1 || taskType == 7) {
            dialogVB.k.visibility = View.GONE
            dialogVB.j.visibility = View.VISIBLE
        } else {
            dialogVB.k.visibility = View.VISIBLE
            dialogVB.j.visibility = View.GONE
        }
        dialogVB.k.setBackgroundResource(ImageLoader.resolveRes(R.drawable.lp))
        dialogVB.j.setBackgroundResource(ImageLoader.resolveRes(R.drawable.n7))
        ImageLoader.load(dialogVB.e, R.mipmap.fq)
        ImageLoader.load(dialogVB.d, R.drawable.lo)
        ImageLoader.load(dialogVB.c, R.mipmap.fo)
    }

    private fun getAdRewardText(data: DailyResp<List<DailyInfoModel>>): String? {
        val adReward = data.adReward
        // Members get texts without the bonus amount, but only while the free flow flag is off.
        val isMember = LoginStorage.isMember() && !AppConfig.freeEnabledFlow.value
        // 广告奖励未领取
        if (adReward != null && adReward.receive != 1L) {
            return if (!isMember) {
                String.formatUsLocale(context.getString(R.string.qs), adReward.bonus)
            } else {
                context.getString(R.string.g9)
            }
        }
        // 广告任务已完成
        val adExtra = adReward?.extra
        // Reached only when adReward is non-null and already received (receive is 1). Null is
        // returned when there is no adReward, or when the extra is absent or hidden, and the ad
        // button text is then left unchanged.
        if (adReward != null && adExtra != null && adExtra.hide != 1) {
            return if (!isMember) {
                String.formatUsLocale(context.getString(R.string.qt), adExtra!!.bonus, adExtra.current, adExtra.limit)
            } else {
                String.formatUsLocale(context.getString(R.string.g_), adExtra!!.current, adExtra.limit)
            }
        }
        return null
    }

    private fun getAdTaskType(data: DailyResp<List<DailyInfoModel>>): Int? {
        // 当日可签
        if (data.info?.firstOrNull { it.current == 1 && it.checked == 0 } != null) {
            // A card for today that is still unchecked takes priority, so no ad task is offered
            // until the user checks in.
            return null
        }
        // 签到奖励广告
        val adReward = data.adReward
        // Type 1 means the check-in ad reward is visible and not yet received.
        if (adReward != null && adReward.hide != 1 && adReward.receive != 1L) {
            return 1
        }
        // 积分奖励广告
        val adExtra = data.adReward?.extra
        // Type 7 stays on while watches remain: current 2 with limit 3 gives 7, while 3 with limit
        // 3 falls through to null.
        if (adExtra != null && adExtra.hide != 1 && adExtra.current < adExtra.limit) {
            return 7
        }
        return null
    }

    private fun List<DailyInfoModel>.getCheckInButtonText(hasSigned: Boolean): String {
        return if (hasSigned) {
            // After signing, the text depends on whether any day is still unchecked. Before
            // signing, the same string is used for every case.
            if (any { it.checked == 0 }) {
                context.getString(R.string.g8)
            } else {
                context.getString(R.string.by)
            }
        } else {
            context.getString(R.string.by)
        }
    }

    /** 已签到次数 */
    private fun countChecked(models: List<DailyInfoModel>): Int {
        // Only cards with checked equal to 1 are counted; any other value is ignored.
        if (models.isEmpty()) return 0
        var counter = 0
        for (model in models) {
            if (model.checked == 1) {
                counter++
            }
        }
        return counter
    }

    private fun signToday() {
        SwLogger.error(TAG, "签到...")
        // The remind flag is read at request time. On success the bonus comes from the checkInResp
        // held by the dialog, not from the response. requestTask runs only when that data contains
        // a card with current equal to 1.
        RetrofitManager.request(
            TaskApi::class.java,
            block = {
                checkIn(if (dialogVB.h.isSelected) 1 else 0)
            },
            onSuccess = {
                checkInResp.info?.firstOrNull { it.current == 1 }?.let {
                    // The reward dialog is skipped when the bonus is zero or the activity is
                    // finishing or destroyed.
                    if (it.bonus > 0 && !activity.isFinishing && !activity.isDestroyed) {
                        val message = context.getFormattedString(R.string.g5, it.bonus)
                        ToastRewardsDialog(activity, message, "svga/reward_get.svga").show()
                    }
                    requestTask()
                }
            },
            onError = {
                it.message?.let { ToastUtil.showToast(it) }
            },
            onFailed = {
                SwLogger.error(TAG, "signToday fail：${it.msg}")
            }
        )
    }

    /**
     * Refetches the task list and renders it as signed. No error handlers are passed here.
     */
    private fun requestTask() {
        RetrofitManager.request(TaskApi::class.java, block = {
            getTaskList()
        }, onSuccess = {
            it.data?.checkIn?.let { updateView(it, true) }
        })
    }

    override fun configWindow(window: Window) {
        // The dialog ignores outside touches and is laid out full width with its height wrapping
        // the content.
        setCanceledOnTouchOutside(false)
        val params = window.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = params
    }

    override fun dismiss() {
        // Every dismiss path, including close and more rewards, destroys the rewarded ad first.
        AdsProxy.destroyRewardedAd()
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
        // The first render uses the constructor data with hasSigned false.
        updateView(checkInResp)
        Trackers.sendTrackData(CheckInPopupEvent("checkin"))
    }

    private fun setupViews() {
        dialogVB.i.addItemDecoration(SpaceItemDecoration(2f, 0f))
        dialogVB.i.adapter = adapter
        // 提醒开关
        dialogVB.h.setOnSafeClickListener {
            dialogVB.h.isSelected = !dialogVB.h.isSelected
        }
        // 签到
        dialogVB.k.setOnSafeClickListener {
            Trackers.sendTrackData(AppCheckInClick("check in"))
            signToday()
        }
        // 关闭
        dialogVB.b.setOnSafeClickListener {
            Trackers.sendTrackData(AppCheckInClick("close"))
            dismiss()
        }
        // 查看更多
        dialogVB.g.setOnSafeClickListener {
            Trackers.sendTrackData(AppCheckInClick("more rewards"))
            WebActivity.goRewards(context, "app_checkin_dialog")
            dismiss()
        }
        // 看广告得奖励
        dialogVB.j.setOnSafeClickListener {
            SwLogger.error(TAG, "看广告...")
            Trackers.sendTrackData(AppCheckInClick("watch ad"))
            // A null taskType is sent as 0. Only 7 selects the points ad type; every other value
            // uses the sign type.
            val customData = CustomReceiveModel(taskType ?: 0, LoginStorage.getLoginUid()).toGson()
            val aidType = if (taskType == 7) AidType.points else AidType.sign
            AdsProxy.playRewardedAd(activity, aidType, customData, adCallBack)
            adPlayed = true
        }
    }

    private fun getAdReward() {
        SwLogger.error(TAG, "看广告获取奖励...")
        // Instead of claiming the reward directly, the full task list is refetched and its
        // adReward is read for the amounts to display.
        RetrofitManager.request(TaskApi::class.java, block = {
            getTaskList()
        }, onSuccess = {
            if (!activity.isFinishing && !activity.isDestroyed) {
                it.data?.checkIn?.adReward?.let { reward ->
                    when (taskType) {
                        1 -> if (reward.bonus > 0L) {
                            val message = context.getFormattedString(R.string.g5, reward.bonus)
                            ToastRewardsDialog(activity, message, "svga/reward_get.svga").show()
                        }

                        7 -> if ((reward.extra?.bonus ?: 0L) > 0L) {
                            val message = context.getFormattedString(R.string.n0, reward.extra?.bonus)
                            ToastRewardsDialog(activity, message, "svga/points_get.svga").show()
                        }
                    }
                }
                // Re-rendering recomputes taskType, so the ad button may switch back to the
                // check-in button once the limit is reached.
                it.data?.checkIn?.let { updateView(it, true) }
            }
        }, onError = {
            it.message?.let { ToastUtil.showToast(it) }
        }, onFailed = {
            SwLogger.error(TAG, "getAdReward fail：${it.msg}")
        })
    }
}
