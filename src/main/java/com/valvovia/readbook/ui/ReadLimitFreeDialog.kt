/*
 * Shows a tips dialog that only dismisses itself; onCreate attaches the click listener to
 * confirmButton alone, and onClick acts only on the id R.id.e5.
 */
package com.valvovia.readbook.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import com.valvovia.canread.databinding.DialogReadLimitFreeTipsBinding
import com.valvovia.widget.dialog.CommonDialog
import com.valvovia.yaread.R

class ReadLimitFreeDialog(context: Context) : CommonDialog<DialogReadLimitFreeTipsBinding>(context),
    View.OnClickListener {

    override fun getVB(): DialogReadLimitFreeTipsBinding =
        DialogReadLimitFreeTipsBinding.inflate(layoutInflater)

    override fun onClick(v: View?) {
        val id = v?.id

        // Any other id, or a null view (id null), is ignored and the dialog stays open.
        if (id == R.id.e5) {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialogVB.confirmButton.setOnClickListener(this)
    }

}
