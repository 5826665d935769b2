package com.valvovia.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.functions.Invoker0
import m.b_2
import m.e_2

object AppLauncher {
    fun openUrl(context: Context, url: String?, onJump: Invoker0<Unit> = ::defaultOnCustomTab) {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (browserIntent.resolveActivity(context.packageManager) != null) {
            context.startActivity(browserIntent)
            onJump.invoke()
        } else {
            ToastUtil.showToast("You don't have an app market installed, not even a browser!")
        }
    }

    private fun defaultOnCustomTab() {}

    fun openCustomTab(context: Context, url: String?) {
        try {
            val customTabsIntent = e_2.d_2()
                    .p(true)
                    .n(true)
                    .m(1)
                    .e(b_2.a_2().a())
                    .a()
            com.droibit.android.customtabs.launcher.a_2.d(customTabsIntent, context)
            customTabsIntent.a(context, Uri.parse(url))
        } catch (e: ActivityNotFoundException) {
            ToastUtil.showToast("Failed to launch Chrome Custom Tabs.")
        }
    }

    fun openMarket(
        context: Context,
        appId: String,
        onJump: Invoker0<Unit> = ::defaultOnMarket
    ) {
        val browserIntent = Intent(Intent.ACTION_VIEW).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            data = Uri.parse("market://details?id=$appId")
        }
        if (browserIntent.resolveActivity(context.packageManager) != null) {
            context.startActivity(browserIntent)
            onJump.invoke()
        } else {
            openUrl(context, "https://play.google.com/store/apps/details?id=$appId", onJump)
        }
    }

    private fun defaultOnMarket() {}
}
