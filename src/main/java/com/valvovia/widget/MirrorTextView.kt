/*
 * Turns on auto-mirroring for every non-null compound drawable passed through either the absolute
 * or the relative setter, then hands all four slots to the superclass. Null slots pass straight
 * through.
 */
package com.valvovia.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet

class MirrorTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : androidx.appcompat.widget.AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * 手动为复合图片开启自动镜像，使其在RTL模式下翻转
     */
    override fun setCompoundDrawables(
        left: Drawable?,
        top: Drawable?,
        right: Drawable?,
        bottom: Drawable?
    ) {
        left?.setAutoMirrored(true)
        right?.setAutoMirrored(true)
        top?.setAutoMirrored(true)
        bottom?.setAutoMirrored(true)
        super.setCompoundDrawables(left, top, right, bottom)
    }

    override fun setCompoundDrawablesRelative(
        start: Drawable?,
        top: Drawable?,
        end: Drawable?,
        bottom: Drawable?
    ) {
        // Applies the same marking for the start and end setter. The slots already follow layout
        // direction, and auto-mirroring also flips each image itself in right-to-left layouts.
        start?.setAutoMirrored(true)
        end?.setAutoMirrored(true)
        top?.setAutoMirrored(true)
        bottom?.setAutoMirrored(true)
        super.setCompoundDrawablesRelative(start, top, end, bottom)
    }

}
