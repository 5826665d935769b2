/*
 * Opens the welfare web page for the newuseroffer deep link, with no login check.
 */
package com.valvovia.canread.router

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.valvovia.canread.start.StartUpActivity
import com.valvovia.canread.web.WebActivity

class NewUserOfferRouter : RouteBase() {
    override fun getTag() = NAME

    override fun handle(context: Context, uri: Uri, flag: MutableLiveData<Boolean>, isPreRoute: Boolean) {
        // A missing from parameter is passed on as "def".
        val from = uri.getQueryParameter("from") ?: "def"
        WebActivity.goWelfare(context, from)
        // flag.postValue(true) on every path; StartUpActivity is finished after the welfare page starts.
        flag.postValue(true)
        if (context is StartUpActivity) {
            context.finish()
        }
    }

    companion object {
        const val NAME = "newuseroffer"
    }

    /**
     * routeList holds "home", the same string as EntranceRouter's NAME.
     */
    init {
        routeList = arrayOf("home")
    }
}
