package com.valvovia.canread.router

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.m0_2
import com.valvovia.canread.start.StartUpActivity
import util.UrlBuilder

class BrowserRouter : RouteBase() {
    override fun getTag() = NAME
    override fun handle(context: Context, uri: Uri, flag: m0_2<Boolean>, isPreRoute: Boolean) {
        val urlStr = uri.getQueryParameter("url")
        if (!urlStr.isNullOrEmpty()) {
            var url: Uri? = null
            try {
                url = Uri.parse(urlStr)
            } catch (e: Exception) {
            }
            // Only http and https urls reach the ACTION_VIEW intent. Any other scheme, or an
            // unparsable url, gives flag.l(false).
            if (url != null && (url.scheme == "http" || url.scheme == "https")) {
                // "from" is added to the target url before it is opened.
                val finalUri = UrlBuilder.appendParam(url.toString(), "from", from)
                val intent = Intent(Intent.ACTION_VIEW, finalUri)
                context.startActivity(intent)
                flag.l(true)
            } else {
                flag.l(false)
            }
        } else {
            flag.l(false)
        }

        // Finished in every case, including the false paths.
        if (context is StartUpActivity) {
            context.finish()
        }
    }

    companion object {
        const val NAME = "browser"
    }

    init {
        routeList = arrayOf("home")
    }
}
