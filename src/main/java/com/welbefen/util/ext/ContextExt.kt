/*
 * Context helpers: finding the Activity beneath wrapper contexts, null-tolerant HTML parsing,
 * drawable and color lookups through ContextCompat, and restarting the app from its launch intent.
 */
package com.welbefen.util.ext

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.Spanned
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

object ContextActivity {
    /** The Activity behind a (wrapped) context, or null. */
    fun findActivity(context: Context?): Activity? {
        var c = context
        // Unwraps baseContext one layer at a time; reaching a context that is not a wrapper ends
        // the loop and gives null.
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }
}

object HtmlTextUtil {
    /**
     * A null string parses as empty text.
     */
    fun fromHtml(html: String?): Spanned = HtmlCompat.fromHtml(html ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
}

fun Context.loadDrawable(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(this, id)

fun getColorCompat(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)

/** Starts the app again from its launcher screen in a new task and closes this one. */
fun restartApp(activity: Activity) {
    // Does nothing when the package has no launch intent.
    val intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName) ?: return
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    activity.startActivity(intent)
    activity.finish()
}
