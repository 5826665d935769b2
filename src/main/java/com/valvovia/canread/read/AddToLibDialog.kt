/*
 * Two-button dialog where both choices end the reader: confirm adds the book to the library and
 * finishes in that call's callback, while cancel finishes at once.
 */
package com.valvovia.canread.read

import com.valvovia.widget.dialog.DialogTwoButton

/**
 * A null left or right label throws here.
 */
class AddToLibDialog(activity: ReaderActivity, left: String?, right: String?) : DialogTwoButton(activity, confirmText = right!!, cancelText = left!!, style = 2) {
    private val activity: ReaderActivity

    init {
        this.activity = activity
    }

    override fun onConfirmClick() {
        dismiss()
        activity.addToLib({ activity.finish() }, "2")
    }

    override fun onCancelClick() {
        dismiss()
        activity.finish()
    }
}
