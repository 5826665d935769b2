/*
 * Opens the reading-record screen for a user with a normal login; otherwise it starts sign-in with
 * the "view" source and the full uri as a string.
 */
package com.valvovia.canread.router

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.valvovia.canread.login.SignActivity
import com.valvovia.canread.record.ViewedActivity
import com.valvovia.canread.start.StartUpActivity
import com.valvovia.user.LoginStorage
import com.valvovia.canread.helper.TitleBarHelper

class ReadViewedRouter : RouteBase() {
    override fun getTag() = NAME
    override fun handle(context: Context, uri: Uri, flag: MutableLiveData<Boolean>, isPreRoute: Boolean) {
        if (LoginStorage.isNormalLogin()) {
            TitleBarHelper.startActivity(context, ViewedActivity::class.java)
            flag.postValue(true)
            if (context is StartUpActivity) {
                context.finish()
            }
        } else {
            // Nothing is posted to flag and StartUpActivity is not finished on this path, unlike
            // the logged-in one.
            SignActivity.launch(context, "view", uri = uri.toString())
        }
    }

    companion object {
        const val NAME = "readRecord"
    }

    init {
        routeList = arrayOf("home")
    }
}
