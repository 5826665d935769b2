/*
 * Route for the wallet page name that starts the wallet screen through TitleBarHelper, posts true
 * right after starting it, and finishes the context when it is StartUpActivity. Its routeList of
 * home makes the home route's madeRoute run first.
 */
package com.valvovia.canread.router

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.valvovia.canread.start.StartUpActivity
import com.valvovia.canread.wallet.WalletActivity
import com.valvovia.canread.helper.TitleBarHelper

class WalletRouter : RouteBase() {
    init {
        routeList = arrayOf("home")
    }

    companion object {
        const val NAME = "wallet"
    }

    override fun getTag(): String {
        return NAME
    }

    override fun handle(context: Context, uri: Uri, flag: MutableLiveData<Boolean>, isPreRoute: Boolean) {

        TitleBarHelper.startActivity(context, WalletActivity::class.java)
        flag.postValue(true)
        if (context is StartUpActivity) {
            context.finish()
        }
    }

}
