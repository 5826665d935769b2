package com.valvovia.canread.views.thumb

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

/**
 * Shows a "+1" that floats up and fades at the touched point on each urge tap, and counts the
 * taps; the callback hears each new count.
 */
class ArticleRl @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    interface ClickCallback {
        fun onArticleClick(clickTimes: Int)
    }

    var clickTimes = 0
        private set
    private var callback: ClickCallback? = null

    fun setClickCall(callback: ClickCallback) {
        this.callback = callback
    }

    /** x and y are in the coordinates of the view; the thumb rises from there. */
    fun showThumb(x: Float, y: Float, view: View) {
        clickTimes++
        val thumb = TextView(context).apply {
            text = "+1"
            setTextColor(Color.RED)
            textSize = 16f
            this.x = x + view.left - left
            this.y = y + view.top - top
        }
        addView(thumb, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        thumb.animate().translationYBy(-120f).alpha(0f).setDuration(600)
            .withEndAction { removeView(thumb) }.start()
        callback?.onArticleClick(clickTimes)
    }
}
