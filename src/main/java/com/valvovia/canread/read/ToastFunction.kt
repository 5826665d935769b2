/*
 * A callable that shows its string in a ToastDialog and does nothing for an empty string.
 */
package com.valvovia.canread.read

import android.text.TextUtils

internal class ToastFunction(
    private val activity: ReaderActivity
) : (String) -> Unit {
    override fun invoke(value: String) {
        if (!TextUtils.isEmpty(value)) {
            ToastDialog(activity, value).show()
        }
    }
}
