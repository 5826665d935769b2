/*
 * Holds app-wide state as MutableStateFlows that other code observes, plus a free-time countdown.
 * startFreeCountdown stores a remaining count and publishes it on expiryFlow. It then lowers the
 * count by one every second on a Timer thread and hands each new value to the main scope for
 * emission. isMember combines the limit-free switch with the logged-in user's VIP flag.
 */
package com.valvovia.common

import com.valvovia.user.LoginStorage
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

object AppConfig {

    private var freeExpiredTime: Long = 0
    private var expiryTimer: Timer? = null

    val loginFlow = MutableStateFlow(false)
    val unusedFlow = MutableStateFlow(false)
    val freeEnabledFlow = MutableStateFlow(true)
    val limitFreeFlow = MutableStateFlow(false)
    val memberFlow = MutableStateFlow(false)
    val expiryFlow = MutableStateFlow(0L)

    val freeExpiredTimeValue: Long
        get() = freeExpiredTime

    fun isLimitFreeSupported(): Boolean {
        return true
    }

    /**
     * Returns false when no user info is stored, because the null-safe comparison with true fails.
     */
    fun isMember(): Boolean {
        return isLimitFreeSupported() && LoginStorage.getUserInfo()?.isVip == true
    }

    /**
     * Restarting cancels the previous timer, so only one countdown runs. With time = 3, expiryFlow
     * gets 3 at once, then 2, 1 and 0 at one-second steps; at 0 the task cancels itself but still
     * emits 0.
     */
    fun startFreeCountdown(time: Long) {
        freeExpiredTime = time
        MainScope().launch {
            AppConfig.expiryFlow.emit(freeExpiredTime)
        }
        expiryTimer?.cancel()
        // Counts the remaining free time down once a second and publishes every new value.
        expiryTimer = java.util.Timer().also { timer ->
            timer.schedule(object : TimerTask() {
                override fun run() {
                    freeExpiredTime--
                    if (freeExpiredTime <= 0L) {
                        cancel()
                    }
                    MainScope().launch {
                        AppConfig.expiryFlow.emit(freeExpiredTime)
                    }
                }
            }, 1000L, 1000L)
        }
    }

    var level: Int = 0
    var enabled: Boolean = false
    var count: Int = 0
}
