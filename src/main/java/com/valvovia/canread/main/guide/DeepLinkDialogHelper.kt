/*
 * Runs the deep-link step at most once per process. It either posts a deep-link dialog event or
 * hands off to the update check, and writes a preference key that marks the step as done.
 */
package com.valvovia.canread.main.guide

import android.util.Log
import app.account.AppPreferences
import com.valvovia.tracker.Trackers
import com.valvovia.canread.event.DialogEvent
import org.greenrobot.eventbus.EventBus

/**
 * Manages deep link / ads dialog logic.
 */
object DeepLinkDialogHelper {

    /**
     * Every path through handleDeepLink leaves this true, so only the first call in a process can
     * act.
     */
    var deepLinkHandled = false
    var deepLinkShowing = false

    fun deepLinkKey(): String = "dialogDeepLinkAds"

    fun shouldShowDeepLink(): Boolean {
        val mmkv = AppPreferences.storeHolder.value
        // Only the key's presence matters, not its stored value.
        return !mmkv.containsKey(deepLinkKey())
    }

    fun markDeepLinkShown() {
        val mmkv = AppPreferences.storeHolder.value
        mmkv.putInt(deepLinkKey(), 1)
    }

    /**
     * 处理深度链接逻辑。

     * @param hasDialogData 是否有广告弹窗数据
     */
    fun handleDeepLink(hasDialogData: Boolean) {
        // On first launch with dialog data, the deep-link dialog is posted and the update check is
        // skipped. On first launch without data, only the flag is set.
        if (Trackers.isFirstLaunch) {
            if (!deepLinkHandled && hasDialogData) {
                deepLinkHandled = true
                markDeepLinkShown()
                EventBus.getDefault().post(DialogEvent(DialogEvent.Kind.deepLink()))
                return
            }
        } else {
            // On later launches the update check runs instead.
            if (!deepLinkHandled) {
                markDeepLinkShown()
                Log.e("dialog", "no deeplink dialog")
                UpdateController.startCheck()
            }
        }
        deepLinkHandled = true
    }
}
