/*
 * Shows a short tip dialog whose text is parsed as HTML, which the user can cancel by back or an
 * outside touch and which closes itself two seconds after starting. The delayed close goes through
 * dismissIfAttached, so it is skipped once the owning activity is finishing or destroyed.
 */
package com.valvovia.canread.read

import android.app.Activity
import android.os.Bundle
import android.text.Html
import com.valvovia.canread.databinding.DialogToastBinding
import com.valvovia.widget.dialog.CommonDialog

open class ToastDialog(activity: Activity, val tips: String) : CommonDialog<DialogToastBinding>(activity) {

    companion object {

        fun dismissIfAttached(dialog: ToastDialog) {
            val ownerActivity: Activity? = dialog.getOwnerActivity()
            // Only dismiss while the owning activity is still alive
            if (ownerActivity != null && !ownerActivity.isDestroyed && !ownerActivity.isFinishing) {
                dialog.dismiss()
            }
        }

    }

    override fun getVB(): DialogToastBinding {
        return DialogToastBinding.inflate(layoutInflater)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        dialogVB.tvTips.text = Html.fromHtml(tips)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

    override fun onStart() {
        super.onStart();
        // Posted on the tip view, so the 2000 ms timer restarts each time the dialog starts again.
        dialogVB.tvTips.postDelayed({
            dismissIfAttached(this)
        }, 2000)
    }


}
