/*
 * Shows the hot-rank rules in a CommonDialog inflated from DialogHotRankRuleBinding. The close
 * icon is the only view given a click listener, and tapping it dismisses the dialog.
 */
package com.valvovia.canread.rank

import android.content.Context
import android.os.Bundle
import android.view.View
import com.valvovia.canread.databinding.DialogHotRankRuleBinding
import com.valvovia.widget.dialog.CommonDialog

open class HotRankRuleDialog(context: Context) : CommonDialog<DialogHotRankRuleBinding>(context),
    View.OnClickListener {
    override fun getVB(): DialogHotRankRuleBinding {
        return DialogHotRankRuleBinding.inflate(layoutInflater)
    }

    override fun onClick(v: View) {
        if (v == dialogVB.ivClose) {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialogVB.ivClose.setOnClickListener(this)
    }
}
