// Stand-in for the SVGA animation player's view (a renderer, not served): a plain ImageView that records whether
// it was told to animate; it draws no animation.
package com.opensource.svgaplayer

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

open class SVGAImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ImageView(context, attrs, defStyleAttr) {

    var isAnimating = false
        private set

    fun startAnimation() { isAnimating = true }

    fun stopAnimation() { isAnimating = false }
}
