/*
 * Route for the web page name: it reads the url query parameter, opens WebActivity only for an
 * http or https target with a from parameter appended, and posts false when the url is missing or
 * has another scheme. The context is finished whenever it is StartUpActivity, whatever the
 * outcome.
 */
package com.valvovia.canread.router

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.valvovia.canread.start.StartUpActivity
import com.valvovia.canread.web.WebActivity

class WebRouter : RouteBase() {
    init {
        routeList = arrayOf("home")
    }

    companion object {
        const val NAME = "web"
        const val URL = "url"
    }

    override fun getTag(): String {
        return NAME
    }

    override fun handle(context: Context, uri: Uri, flag: MutableLiveData<Boolean>, isPreRoute: Boolean) {
        val url = uri.getQueryParameter(URL)
        if (url.isNullOrEmpty()) {
            flag.postValue(false)
        } else {
            var parse: Uri? = null
            try {
                parse = Uri.parse(url)
            } catch (e: Exception) {
            }
            if (parse != null && (parse.scheme == "http" || parse.scheme == "https")) {
                WebActivity.start(context, Uri.parse(parse.toString()).buildUpon().appendQueryParameter("from", from).build().toString())
                flag.postValue(true)
            } else {
                flag.postValue(false)
            }
        }
        if (context is StartUpActivity) {
            context.finish()
        }
    }

}
