/*
 * Routes a login link to SignActivity, passing the link's from parameter or "other_link" when it
 * is absent, then flags success and finishes the start-up screen if that launched it.
 */
package com.valvovia.canread.router

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.valvovia.canread.login.SignActivity
import com.valvovia.canread.start.StartUpActivity

class SignRouter : RouteBase() {
    companion object {
        const val NAME = "login"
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
        
        // source is the inherited RouteBase field, empty unless parseCommonParam has run; it is
        // not read from this URI here.
        SignActivity.launch(context, from ?: "other_link" , source)

        flag.postValue(true)
        if (context is StartUpActivity) {
            context.finish()
        }
    }
}
