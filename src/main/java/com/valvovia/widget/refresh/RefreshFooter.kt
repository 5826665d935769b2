package com.valvovia.widget.refresh

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import com.valvovia.yaread.R

/** The reader's load-more footer: a line of text that asks to pull up for more. */
class RefreshFooter(context: Context) : SimpleComponent(context, null, 0),
    com.scwang.smart.refresh.layout.api.RefreshFooter {

    init {
        val pad = (16 * resources.displayMetrics.density).toInt()
        addView(TextView(context).apply {
            setText(R.string.pull_up_tips)
            gravity = Gravity.CENTER
            setPadding(0, pad, 0, pad)
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }
}
