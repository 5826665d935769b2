/*
 * Opens the message inbox screen through TitleBarHelper for the inbox deep link, with no login
 * check.
 */
package com.valvovia.canread.router

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.valvovia.canread.msgbox.MsgBoxActivity
import com.valvovia.canread.start.StartUpActivity
import com.valvovia.canread.helper.TitleBarHelper

class MsgBoxRouter : RouteBase() {
    override fun getTag() = NAME

    override fun handle(context: Context, uri: Uri, flag: MutableLiveData<Boolean>, isPreRoute: Boolean) {
        // No query parameter is read; flag.postValue(true) is always called and StartUpActivity finished.
        TitleBarHelper.startActivity(context, MsgBoxActivity::class.java)
        flag.postValue(true)
        if (context is StartUpActivity) {
            context.finish()
        }
    }

    companion object {
        const val NAME = "inbox"
    }

    /**
     * The "home" entry here is the same string as EntranceRouter's NAME.
     */
    init {
        routeList = arrayOf("home")
    }
}
