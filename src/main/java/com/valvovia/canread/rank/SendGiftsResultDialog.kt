/*
 * Confirms a sent gift by showing its image, selected count and score. Tapping confirm closes both
 * this dialog and the SendGiftsDialogActivity that opened it.
 */
package com.valvovia.canread.rank

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.valvovia.canread.databinding.DialogSendGiftsResultBinding
import com.valvovia.canread.net.service.GiftModel
import com.valvovia.widget.dialog.CommonDialog

class SendGiftsResultDialog(context: SendGiftsDialogActivity, val gift: GiftModel) : CommonDialog<DialogSendGiftsResultBinding>(context), View.OnClickListener {

    /**
     * Typed as SendGiftsDialogActivity so that onClick can finish that screen.
     */
    var activity = context

    override fun getVB(): DialogSendGiftsResultBinding {
        return DialogSendGiftsResultBinding.inflate(layoutInflater)
    }

    /**
     * A touch outside won't close the dialog; its width spans the window and its height follows
     * the content.
     */
    override fun configWindow(window: Window) {
        setCanceledOnTouchOutside(false)
        val params = window.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = params
    }

    override fun onClick(v: View) {
        if (v == dialogVB.btnConfirm) {
            // The dialog is dismissed before the owning activity finishes, so it doesn't outlive
            // its window.
            dismiss()
            activity.finish()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialogVB.apply {
            btnConfirm.setOnClickListener(this@SendGiftsResultDialog)
            ivGift.setImageURI(gift.image)
            // For example, a selectCount of 3 shows as "x3".
            tvCount.text = "x${gift.selectCount}"
            tvScore.text = gift.scoreCount.toString()
        }
    }
}
