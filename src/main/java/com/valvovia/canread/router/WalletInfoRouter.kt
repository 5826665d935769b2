/*
 * Route for the walletDetail page name that opens the wallet screen, posts true to flag, and
 * finishes the context when it is StartUpActivity. Its routeList makes the home route's madeRoute
 * run before handle.
 */
package com.valvovia.canread.router

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.valvovia.canread.start.StartUpActivity
import com.valvovia.canread.wallet.WalletActivity

class WalletInfoRouter : RouteBase() {
    init {
        routeList = arrayOf("home")
    }

    companion object {
        const val NAME = "walletDetail"
        const val MONEY_TYPE = "moneyType"
    }

    override fun getTag(): String {
        return NAME
    }

    override fun handle(context: Context, uri: Uri, flag: MutableLiveData<Boolean>, isPreRoute: Boolean) {
        WalletActivity.start(context)
        flag.postValue(true)
        if (context is StartUpActivity) {
            context.finish()
        }
    }
}
