/*
 * Starts outside activities for a link: a plain view intent, a custom tab, or a store page that
 * falls back to the web store link through openUrl. Each launcher checks for or catches a missing
 * handler and shows a toast instead of crashing. The optional onJump callback runs only after an
 * activity was actually started.
 */
package com.valvovia.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.functions.Invoker0
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import com.droibit.android.customtabs.launcher.setChromeCustomTabsPackage

object AppLauncher {
    fun openUrl(context: Context, url: String?, onJump: Invoker0<Unit> = Invoker0(::defaultOnCustomTab)) {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // resolveActivity returns null when no app handles the intent, so the launch and the
        // callback are skipped and the user gets a toast.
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
            val customTabsIntent = CustomTabsIntent.Builder()
                    .setUrlBarHidingEnabled(true)
                    .setShowTitle(true)
                    .setShareState(CustomTabsIntent.SHARE_STATE_ON)
                    .setDefaultColorSchemeParams(CustomTabColorSchemeParams.Builder().build())
                    .build()
            customTabsIntent.setChromeCustomTabsPackage(context)
            // Only ActivityNotFoundException is caught; other launch failures propagate to the
            // caller.
            customTabsIntent.launchUrl(context, Uri.parse(url))
        } catch (e: ActivityNotFoundException) {
            ToastUtil.showToast("Failed to launch Chrome Custom Tabs.")
        }
    }

    fun openMarket(
        context: Context,
        appId: String,
        onJump: Invoker0<Unit> = Invoker0(::defaultOnMarket)
    ) {
        val browserIntent = Intent(Intent.ACTION_VIEW).apply {
            // The new-task flag lets this start from a context that is not an activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            data = Uri.parse("market://details?id=$appId")
        }
        if (browserIntent.resolveActivity(context.packageManager) != null) {
            context.startActivity(browserIntent)
            onJump.invoke()
        } else {
            // The same onJump is passed on, so it fires once for whichever launch succeeds, or not
            // at all.
            openUrl(context, "https://play.google.com/store/apps/details?id=$appId", onJump)
        }
    }

    private fun defaultOnMarket() {}
}
