/*
 * Defines the common shape of a deep-link router: each subclass names itself through getTag, does
 * its work in handle and reports the result on a MutableLiveData flag. madeRoute runs a router
 * from its own tag, and parseCommonParam copies shared query parameters into fields that only this
 * class can set.
 */
package com.valvovia.canread.router

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.welbefen.util.ProguardDefense

abstract class RouteBase : ProguardDefense {
    var routeList: Array<String> = emptyArray()
    var checkTags: Array<String> = emptyArray()

    var tabName: String = ""
        private set

    var from: String = ""
        private set

    var channel: String = ""
        private set

    var mallId: String = ""
        private set

    var tabId: String = ""
        private set

    var source: String = ""
        private set

    abstract fun handle(
        context: Context,
        uri: Uri,
        flag: MutableLiveData<Boolean>,
        isPreRoute: Boolean = false
    )

    abstract fun getTag(): String

    open fun madeRoute(context: Context): MutableLiveData<Boolean> {
        val flag = MutableLiveData<Boolean>()
        // handle may post to the flag later, for example after a network call, so the caller gets
        // the LiveData back at once and has to observe it for the result.
        val uri = Uri.parse(RouteManager.buildTargetUri(getTag()))
        handle(context, uri, flag, true)
        return flag
    }

    open fun parseCommonParam(
        context: Context,
        uri: Uri,
        flag: MutableLiveData<Boolean>,
        isPreRoute: Boolean = false
    ) {
        tabName = uri.getQueryParameter("tabName") ?: ""
        // from defaults to "scheme" while the other fields default to an empty string. The keys
        // here are camelCase, e.g. tabName rather than the tab_name read by ReaderRouter.
        from = uri.getQueryParameter("from") ?: "scheme"
        source = uri.getQueryParameter("source") ?: ""
        channel = uri.getQueryParameter("channel") ?: ""
        mallId = uri.getQueryParameter("mallId") ?: ""
        tabId = uri.getQueryParameter("tabId") ?: ""
    }

}
