/*
 * Update prompt that cannot be dismissed by back or an outside touch. The update button opens the
 * store page for the package. The close image is shown only when enableClose is true, and it
 * dismisses the dialog and then calls onClose. A null updateContent hides the message text.
 */
package com.valvovia.canread.main

import android.content.Context
import android.os.Bundle
import android.view.View
import com.valvovia.canread.databinding.DialogVersionUpdateBinding
import com.valvovia.util.AppLauncher
import com.valvovia.widget.dialog.CommonDialog
import com.valvovia.yaread.R

class VersionUpdateDialog(context: Context,
                          val updateContent: String?,
                          val enableClose: Boolean,
                          val onClose: (() -> Unit)?) :
    CommonDialog<DialogVersionUpdateBinding>(context), View.OnClickListener {

    override fun getVB(): DialogVersionUpdateBinding =
        DialogVersionUpdateBinding.inflate(layoutInflater)

    override fun onClick(v: View?) {
        when (v?.id) {
            // Opening the store does not dismiss the dialog, so it is still showing when the user
            // comes back.
            R.id.e9 -> AppLauncher.openMarket(context, "com.valvovia.yaread")
            R.id.pn -> {
                // Dismissing first means onClose runs with the dialog already closed.
                dismiss()
                onClose?.invoke()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialogVB.apply {
            updateButton.setOnClickListener(this@VersionUpdateDialog)
            closeImage.apply {
                // With enableClose false, no click handled here closes the dialog.
                visibility = if (enableClose) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                setOnClickListener(this@VersionUpdateDialog)
            }
            val content = updateContent
            messageText.apply {
                if (content != null) {
                    text = content
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }
        }
        // Together these block dismissal by the back key and by outside touches, leaving the close
        // image as the only way out, when it is shown.
        this.setCanceledOnTouchOutside(false)
        this.setCancelable(false)
    }
}
