package com.valvovia.widget.dialog

import android.content.Context

/** A message with a single confirm button; onConfirm runs on its click. */
open class DialogOneButton(context: Context, content: String? = null, confirmText: String? = null) :
    DialogTwoButton(context, content = content, confirmText = confirmText) {

    override val showCancel = false

    open fun onConfirm() = dismiss()

    override fun onConfirmClick() = onConfirm()
}
