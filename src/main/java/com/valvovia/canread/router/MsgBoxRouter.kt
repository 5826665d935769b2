package com.valvovia.canread.router

import android.content.Context
import android.net.Uri
import androidx.lifecycle.m0_2
import com.valvovia.canread.msgbox.MsgBoxActivity
import com.valvovia.canread.start.StartUpActivity
import util.TitleBarHelper

class MsgBoxRouter : RouteBase() {
    override fun getTag() = NAME

    override fun handle(context: Context, uri: Uri, flag: m0_2<Boolean>, isPreRoute: Boolean) {
        // No query parameter is read; flag.l(true) is always called and StartUpActivity finished.
        TitleBarHelper.startActivity(context, MsgBoxActivity::class.java)
        flag.l(true)
        if (context is StartUpActivity) {
            context.finish()
        }
    }

    companion object {
        const val NAME = "inbox"
    }

    init {
        routeList = arrayOf("home")
    }
}
