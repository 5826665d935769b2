// Replacement for the customtabs-launcher library (not served): points a Custom Tabs intent at an
// installed Chrome build, if any, so that the tab opens in Chrome rather than another browser.
package com.droibit.android.customtabs.launcher

import android.content.Context
import androidx.browser.customtabs.CustomTabsIntent

private val chromePackages = listOf("com.android.chrome", "com.chrome.beta", "com.chrome.dev", "com.google.android.apps.chrome")

fun CustomTabsIntent.setChromeCustomTabsPackage(context: Context): CustomTabsIntent {
    val installed = chromePackages.firstOrNull {
        runCatching { context.packageManager.getPackageInfo(it, 0) }.isSuccess
    }
    if (installed != null) intent.setPackage(installed)
    return this
}
