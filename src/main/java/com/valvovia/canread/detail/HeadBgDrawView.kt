/*
 * A SimpleDraweeView subclass with the three usual view constructors and no behavior of its own.
 * Each shorter constructor delegates with a null attribute set or a zero default style.
 */
package com.valvovia.canread.detail

import android.content.Context
import android.util.AttributeSet

class HeadBgDrawView : com.facebook.drawee.view.SimpleDraweeView {
    constructor(
            context: Context,
            attrs: AttributeSet?,
            defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    constructor(
            context: Context,
            attrs: AttributeSet?
    ) : this(context, attrs, 0)

    constructor(
            context: Context
    ) : this(context, null)
}
