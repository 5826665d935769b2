/*
 * Routes a task link to the rewards web page, ignoring every query parameter, then reports success
 * through the flag and finishes the start-up screen if that is the context.
 */
package com.valvovia.canread.router

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.valvovia.canread.start.StartUpActivity
import com.valvovia.canread.web.WebActivity

class RewardRouter : RouteBase() {
    companion object {
        const val NAME = "task"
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
        WebActivity.goRewards(context)
        // The flag is set to true as soon as the page is requested, without waiting for it to
        // load.
        flag.postValue(true)
        if (context is StartUpActivity) {
            context.finish()
        }
    }
}
