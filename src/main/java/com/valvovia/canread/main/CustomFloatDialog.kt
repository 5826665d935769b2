/*
 * Base for a one-button dialog that fills its title, content and button from constructor values
 * and passes the button click to the subclass's onConfirmClick. An empty title or content hides
 * that view, and an empty button string keeps the layout's own label. The values are read in
 * onCreate, so changing them afterwards does not update the view.
 */
package com.valvovia.canread.main

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.valvovia.canread.databinding.DialogFloatOneBtnBinding
import com.valvovia.widget.dialog.CommonDialog
import com.valvovia.yaread.R

abstract class CustomFloatDialog(context: Context,
                                 var titleStr: CharSequence = "",
                                 var content: CharSequence = "",
                                 var btnStr: String = "",
                                 val alignCenter: Boolean = true) :
    CommonDialog<DialogFloatOneBtnBinding>(context), View.OnClickListener {

    override fun getVB(): DialogFloatOneBtnBinding =
        DialogFloatOneBtnBinding.inflate(layoutInflater)

    abstract fun onConfirmClick()

    override fun onClick(v: View?) {
        // Only id dj calls onConfirmClick, and nothing here dismisses the dialog, so a subclass
        // that wants it closed must call dismiss itself.
        when (v?.id) {
            R.id.dj -> onConfirmClick()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (titleStr.isEmpty()) {
            // GONE rather than INVISIBLE, so the hidden title takes no space.
            dialogVB.titleText.visibility = View.GONE
        } else {
            dialogVB.titleText.text = titleStr
        }

        if (content.isEmpty()) {
            dialogVB.contentText.visibility = View.GONE
        } else {
            val contentView: TextView = dialogVB.contentText
            contentView.text = content
            // alignCenter true centers the content horizontally; false aligns it to the start
            // edge.
            contentView.gravity = if (alignCenter) {
                Gravity.CENTER_HORIZONTAL
            } else {
                Gravity.START
            }
        }

        if (btnStr.isNotEmpty()) {
            dialogVB.button.text = btnStr
        }

        dialogVB.button.setOnClickListener(this)
    }
}
