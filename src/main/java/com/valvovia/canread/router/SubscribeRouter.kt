/*
 * Routes a subscribe link to the membership charge page, then flags success and finishes the
 * start-up screen when that is the context.
 */
package com.valvovia.canread.router

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.valvovia.canread.start.StartUpActivity
import com.valvovia.canread.web.WebChargeActivity

class SubscribeRouter : RouteBase() {
    companion object {
        const val NAME = "subscribe"
    }

    init {
        routeList = arrayOf("home")
    }

    override fun getTag(): String {
        return NAME
    }

    override fun handle(
        context: Context,
        uri: Uri,
        flag: MutableLiveData<Boolean>,
        isPreRoute: Boolean
    ) {
        val from = uri.getQueryParameter("from")

        // The same from value fills both arguments, so a link without from passes "def" twice, and
        // from=banner passes "banner" twice.
        WebChargeActivity.showMembership(context, from ?: "def" , from ?: "def")

        flag.postValue(true)
        if (context is StartUpActivity) {
            context.finish()
        }
    }
}
