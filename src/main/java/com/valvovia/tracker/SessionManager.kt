/*
 * Keeps the tracking session id in the AppPreferences store, together with the time a page was
 * last hidden. Pages report onPageShow and onPageHide, and showingPages holds a key for each page
 * currently shown. When a page is shown while none are showing and at least a minute has passed
 * since the last hide, a new id replaces the stored one. getSessionId creates an id only if none
 * is stored yet.
 */
package com.valvovia.tracker

import android.util.Log
import app.account.AppPreferences
import com.valvovia.tracker.model.TrackerMd5Utils
import java.util.ArrayList
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

//管理埋点的session_id，从后台回到前台且超过阈值时重新生成。
object SessionManager {
    private const val TAG = "SessionManager"
    private val THRESHOLD_FOR_CHANGE_SESSION_FROM_BG_2_FG =
        TimeUnit.MINUTES.toMillis(1)
    /**
     * Keys are class name plus identity hash, so two instances of one class count separately;
     * remove drops one matching entry.
     */
    private val showingPages = ArrayList<String>()
    private val hasInitialize = AtomicBoolean(false)

    private fun getSessionIdStore(): String {
        return AppPreferences
            .storeHolder.value
            .getString("SessionManager.SESSION_ID", "") ?: ""
    }

    private fun setSessionIdStore(sessionId: String) {
        Log.w(TAG, "set session: $sessionId")
        AppPreferences
            .storeHolder.value
            .putString("SessionManager.SESSION_ID", sessionId)
    }

    /**
     * Returns 0 when nothing is stored, so the first onPageShow after that always exceeds the
     * threshold.
     */
    private fun getLastHideTimestamp(): Long {
        return AppPreferences
            .storeHolder.value
            .getLong("SessionManager.LAST_HIDE_TIMESTAMP", 0)
    }

    private fun setLastHideTimestamp(nextValue: Long) {
        AppPreferences
            .storeHolder.value
            .putLong("SessionManager.LAST_HIDE_TIMESTAMP", nextValue)
    }

    private fun initializeIfNot() {
        // compareAndSet makes the stored-id check run once per process; an existing non-empty id
        // is kept.
        if (hasInitialize.compareAndSet(false, true)) {
            val sessionId = getSessionIdStore()
            if (sessionId.isNotEmpty()) {
                return
            }
            setSessionIdStore(genSession())
        }
    }

    private fun genSession(): String {
        // Joins 16 hex characters (indices 8 to 23) from the encoded channelVersion with 16 from
        // an encoded random UUID, giving 32 characters. Each hex string must be at least 24
        // characters long.
        return Hex.encodeHexString(
            TrackerMd5Utils.encode(AppPreferences.channelVersion.toByteArray()).toByteArray()
        ).substring(8, 24) + Hex.encodeHexString(
            TrackerMd5Utils.encode(UUID.randomUUID().toString().toByteArray()).toByteArray()
        ).substring(8, 24)
    }

    private fun getPageKey(activity: Any): String {
        return "${activity.javaClass.canonicalName}@${System.identityHashCode(activity)}"
    }

    fun getSessionId(): String {
        initializeIfNot()
        return getSessionIdStore()
    }

    /**
     * 页面隐藏时调用，记录隐藏时间。
     * @param activity 被隐藏的页面
     */
    fun onPageHide(activity: Any) {
        showingPages.remove(getPageKey(activity))
        // Written on every hide, even when other pages remain shown; onPageShow reads it only when
        // no page was showing.
        setLastHideTimestamp(System.currentTimeMillis())
    }

    /**
     * 页面显示时调用；若此前没有显示中的页面且距上次隐藏已超过阈值，则生成新的session_id。
     * @param activity 显示的页面
     */
    fun onPageShow(activity: Any) {
        var shouldChangeSession = showingPages.isEmpty()
        showingPages.add(getPageKey(activity))
        if (shouldChangeSession) {
            val lastHiddenTimestamp = getLastHideTimestamp()
            // Example: hidden at 1000000 ms and shown at 1045000 ms gives 45000, which is below
            // 60000, so the id stays. Shown at 1090000 ms instead gives 90000, and a new id is
            // stored.
            shouldChangeSession = System.currentTimeMillis() - lastHiddenTimestamp >= THRESHOLD_FOR_CHANGE_SESSION_FROM_BG_2_FG
        }
        if (shouldChangeSession) {
            setSessionIdStore(genSession())
        }
    }
}
