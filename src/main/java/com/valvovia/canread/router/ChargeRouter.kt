/*
 * Opens the web charge screen for any charge deep link, with no login check, and always posts true
 * to flag.
 */
package com.valvovia.canread.router

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.valvovia.canread.start.StartUpActivity
import com.valvovia.canread.web.WebChargeActivity

class ChargeRouter : RouteBase() {
    override fun getTag() = NAME
    override fun handle(context: Context, uri: Uri, flag: MutableLiveData<Boolean>, isPreRoute: Boolean) {
        // A missing from parameter falls back to "5".
        WebChargeActivity.showCharge(context, "app_reader", uri.getQueryParameter("from") ?: "5")
        flag.postValue(true)
        if (context is StartUpActivity) {
            context.finish()
        }
    }
    companion object {
        const val NAME = "charge"
    }

    init {
        routeList = arrayOf("home")
    }
}
