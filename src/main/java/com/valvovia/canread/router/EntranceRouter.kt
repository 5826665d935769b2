/*
 * Handles the home route by bringing the main entrance screen to a tab picked from the uri,
 * reusing a live instance when one exists.
 */
package com.valvovia.canread.router

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ActivityUtils
import com.valvovia.yaread.main.EntranceActivity

class EntranceRouter : RouteBase() {
    override fun getTag() = NAME

    private fun getInnerTabIndex(uri: Uri): Int {
        val fragmentId = uri.getQueryParameter("innerTab")
        var innerTab = -1
        try {
            innerTab = fragmentId?.toInt() ?: -1
        } catch (e: Exception) {
        }
        return innerTab
    }

    private fun getTabIndex(uri: Uri): Int {
        val tabName = uri.getQueryParameter("tab")
        // Only bookmall 0, bookshelf 1, reward 2 and mine 3 map to a tab; search, subscribe,
        // genres, unknown or missing names give -1.
        val targetId = when (tabName) {
            "bookmall" -> 0
            "bookshelf" -> 1
            "search" -> -1
            "mine" -> 3
            "subscribe" -> -1
            "genres" -> -1
            "reward" -> 2
            else -> -1
        }
        return targetId
    }

    override fun handle(context: Context, uri: Uri, flag: MutableLiveData<Boolean>, isPreRoute: Boolean) {
        val innerTabIndex = getInnerTabIndex(uri)
        val targetIndex = getTabIndex(uri)
        val activityREf = EntranceActivity.instance
        val activity = activityREf?.get() as EntranceActivity?
        if (activity != null) {
            activity.selectTab(targetIndex, innerTabIndex)
        } else {
            // Only the tab index is passed when starting fresh, so innerTab is used only on the
            // selectTab path.
            EntranceActivity.start(context, targetIndex)
        }
        // On a call that is not a pre-route, every activity except EntranceActivity is finished.
        if (!isPreRoute) {
            ActivityUtils.finishOtherActivities(EntranceActivity::class.java)
        }
        // flag.postValue(true) on every path; no parameter value makes this route fail.
        flag.postValue(true)
    }

    companion object {
        const val NAME = "home"
    }
}
