package com.valvovia.canread.views

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager

/**
 * A small pop-up beside the view that was clicked: below it when there is room, else above it,
 * aligned to its end; the content sits on a rounded bubble of the chosen colour.
 */
class BubbleDialog(context: Context) : Dialog(context) {
    private var contentView: View? = null
    private var clickedView: View? = null
    private var autoPosition = false
    private val bubble = GradientDrawable().apply {
        cornerRadius = 8 * context.resources.displayMetrics.density
        setColor(Color.WHITE)
    }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(true)
    }

    fun setBubbleContentView(view: View) {
        contentView = view
        view.background = bubble
        setContentView(view)
    }

    fun setClickedView(view: View) {
        clickedView = view
    }

    /** Chooses above or below the clicked view by the room left on screen. */
    fun autoPosition() {
        autoPosition = true
    }

    fun setBubbleColor(color: Int) = bubble.setColor(color)

    override fun show() {
        val window = window
        val anchor = clickedView
        if (window != null && anchor != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setGravity(Gravity.TOP or Gravity.END)
            val location = IntArray(2).also { anchor.getLocationOnScreen(it) }
            val screen = context.resources.displayMetrics
            val attrs: WindowManager.LayoutParams = window.attributes
            attrs.x = (screen.widthPixels - location[0] - anchor.width).coerceAtLeast(0)
            val below = location[1] + anchor.height
            val contentHeight = contentView?.let { it.measure(0, 0); it.measuredHeight } ?: 0
            attrs.y = if (autoPosition && below + contentHeight > screen.heightPixels) {
                (location[1] - contentHeight).coerceAtLeast(0)
            } else below
            window.attributes = attrs
        }
        super.show()
    }
}
