/*
 * Marks any non-null drawable set on this image as auto-mirrored before the superclass stores it,
 * so it flips horizontally in right-to-left layouts.
 */
package com.valvovia.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet

class MirrorImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : androidx.appcompat.widget.AppCompatImageView(context, attrs, defStyleAttr) {

    override fun setImageDrawable(drawable: Drawable?) {
        drawable?.setAutoMirrored(true)
        super.setImageDrawable(drawable)
    }
}
