/*
 * Holds a WebView JsResult in a two-button dialog: confirm confirms it, while cancel or any other
 * dismissal cancels it.
 */
package com.valvovia.canread.web.fragment

import android.content.Context
import android.webkit.JsResult
import com.valvovia.widget.dialog.DialogTwoButton

class TwoButtonResultDialog(context: Context) : DialogTwoButton(context) {
    var result: JsResult? = null

    override fun onConfirmClick() {
        result?.confirm()
        // The result is cleared before dismiss so that dismiss does not cancel it a second time.
        result = null
        dismiss()
    }

    override fun onCancelClick() {
        result?.cancel()
        result = null
        dismiss()
    }

    override fun dismiss() {
        result?.cancel()
        result = null
        super.dismiss()
    }
}
