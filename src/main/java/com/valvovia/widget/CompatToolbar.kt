/*
 * Pushes the toolbar's content below the status bar on the first measure pass by adding the status
 * bar height, read from the platform dimension resource, to its top padding.
 */
package com.valvovia.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar

class CompatToolbar : Toolbar {
    private var statusPaddingApplied = false

    constructor(context: Context) : super(context)

    fun getStatusHeight(): Int {
        var result = 0
        val resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android")
        // A missing resource gives id 0, so the height stays 0 and the padding is left as it was.
        if (resourceId > 0) {
            result = getContext().getResources().getDimensionPixelSize(resourceId)
        }
        return result
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 给标题栏顶部增加状态栏高度的内边距
        if (!statusPaddingApplied) {
            // The flag is set before the padding changes, so later measure passes skip this block.
            // For example, a 72px bar turns a top padding of 0 into 72 once, not 144 on the second
            // pass.
            statusPaddingApplied = true
            setPadding(paddingLeft, paddingTop + getStatusHeight(), paddingRight, paddingBottom)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )
}
