/*
 * Asks the user how to settle a pending SSL error: cancel aborts the load and continue proceeds
 * despite the invalid certificate. Both choices then dismiss the dialog, even when the handler is
 * null.
 */
package com.valvovia.canread.web

import android.webkit.SslErrorHandler

import com.valvovia.widget.dialog.DialogTwoButton

class SslErrorDialog(activity: android.content.Context, private val handler: SslErrorHandler?) : DialogTwoButton(activity,
    content = "notification error: ssl cert invalid", cancelText = "cancel", confirmText = "continue") {

    override fun onCancelClick() {
        handler?.cancel()
        dismiss()
    }

    override fun onConfirmClick() {
        handler?.proceed()
        dismiss()
    }
}
