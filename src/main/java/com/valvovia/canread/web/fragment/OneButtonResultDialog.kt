/*
 * Holds a WebView JsResult in a one-button dialog and confirms any pending result on every
 * dismissal, so the page script resumes.
 */
package com.valvovia.canread.web.fragment

import android.content.Context
import android.webkit.JsResult
import com.valvovia.widget.dialog.DialogOneButton

class OneButtonResultDialog(context: Context) : DialogOneButton(context) {

    var result: JsResult? = null

    override fun onConfirm() {
        dismiss()
    }

    override fun dismiss() {
        result?.confirm()
        result = null
        super.dismiss()
    }
}
