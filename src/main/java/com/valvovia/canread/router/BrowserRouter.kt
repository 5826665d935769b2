/*
 * Opens an external web url, taken from the url query parameter, through an ACTION_VIEW intent,
 * tags it with a from parameter, and reports success or failure to flag.
 */
package com.valvovia.canread.router

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.valvovia.canread.start.StartUpActivity

class BrowserRouter : RouteBase() {
    override fun getTag() = NAME
    override fun handle(context: Context, uri: Uri, flag: MutableLiveData<Boolean>, isPreRoute: Boolean) {
        val urlStr = uri.getQueryParameter("url")
        if (!urlStr.isNullOrEmpty()) {
            var url: Uri? = null
            try {
                url = Uri.parse(urlStr)
            } catch (e: Exception) {
            }
            // Only http and https urls reach the ACTION_VIEW intent. Any other scheme, or an
            // unparsable url, gives flag.postValue(false).
            if (url != null && (url.scheme == "http" || url.scheme == "https")) {
                // Only reached for a scheme exactly equal to "http" or "https", so "HTTPS" fails;
                // the from value is not taken from the incoming uri and is appended, so a from
                // already on the url stays next to the new one.
                val finalUri = Uri.parse(url.toString()).buildUpon().appendQueryParameter("from", from).build()
                val intent = Intent(Intent.ACTION_VIEW, finalUri)
                context.startActivity(intent)
                flag.postValue(true)
            } else {
                flag.postValue(false)
            }
        } else {
            flag.postValue(false)
        }

        // StartUpActivity is finished on every path, including a rejected url.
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
