/*
 * Takes the application context from Utils. A toast is shown at once when the caller is on the
 * main thread and otherwise posted to the main looper.
 */
package com.valvovia.util

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import com.blankj.utilcode.util.Utils

/** Shows toasts from any thread; they are shown on the main thread. */
object ToastUtil {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun showToast(text: CharSequence?) = show(text, Toast.LENGTH_SHORT)

    @JvmStatic
    fun showToast(@StringRes res: Int) = show(Utils.getApp().getString(res), Toast.LENGTH_SHORT)

    @JvmStatic
    fun showResToastLong(@StringRes res: Int) = show(Utils.getApp().getString(res), Toast.LENGTH_LONG)

    private fun show(text: CharSequence?, duration: Int) {
        val toast = Runnable { Toast.makeText(Utils.getApp(), text, duration).show() }
        // Comparing loopers tells whether the caller is on the main thread. A background thread
        // without a looper gets null here, so its toast is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) toast.run() else mainHandler.post(toast)
    }
}
