/*
 * Draws the spanned text in bold, using the R.color.cn color resolved from the given activity each
 * time the text is drawn.
 */
package com.valvovia.canread.rank

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.CharacterStyle
import com.valvovia.yaread.R

class BoldColorSpan(private val activity: SendGiftsDialogActivity) : CharacterStyle() {

    override fun updateDrawState(ds: TextPaint) {
        ds.color = activity.getColor(R.color.cn)
        ds.typeface = Typeface.DEFAULT_BOLD
    }
}
