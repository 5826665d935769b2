package com.valvovia.canread.main

import android.content.Context
import android.os.Bundle
import android.view.View
import com.valvovia.canread.databinding.DialogContentCopyrightBinding
import com.valvovia.widget.dialog.CommonDialog
import com.valvovia.yaread.R

class ContentCopyrightDialog(context: Context) :
    CommonDialog<DialogContentCopyrightBinding>(context),
    View.OnClickListener {

    override fun getVB(): DialogContentCopyrightBinding =
        DialogContentCopyrightBinding.inflate(layoutInflater)

    override fun onClick(v: View?) {
        // Only a view with id dk dismisses the dialog; clicks on any other id are ignored.
        when (v?.id) {
            R.id.dk -> dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialogVB.button.setOnClickListener(this)
    }
}
