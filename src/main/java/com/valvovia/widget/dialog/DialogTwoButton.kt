/*
 * Builds the dialog's views in code and fills in their texts separately. onCreate creates the
 * title, the content and the two buttons once, and sizes the window. onStart copies the current
 * texts, visibilities and gravity onto those views, which relies on onCreate running before
 * onStart. Subclasses change behaviour by overriding the click hooks and showCancel, which is read
 * on each start.
 */
package com.valvovia.widget.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.valvovia.yaread.R

/**
 * A question with a cancel and a confirm button. Both buttons only close the dialog unless
 * onCancelClick/onConfirmClick are overridden. Null texts leave the title out and give the
 * buttons the app's "cancel"/"confirm" labels; style 2 centres the content.
 */
open class DialogTwoButton(
    context: Context,
    var title: String? = null,
    var content: String? = null,
    var cancelText: String? = null,
    var confirmText: String? = null,
    val style: Int = 1,
) : Dialog(context) {
    /**
     * These are assigned in onCreate; reading one before that throws.
     */
    private lateinit var titleView: TextView
    private lateinit var contentView: TextView
    private lateinit var cancelButton: Button
    private lateinit var confirmButton: Button

    /**
     * The buttons' listeners call these open hooks, so an override replaces the default dismiss.
     */
    open fun onCancelClick() = dismiss()

    open fun onConfirmClick() = dismiss()

    /** Hides the cancel button, for dialogs that only acknowledge. */
    protected open val showCancel = true

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        // 20 dp converted to pixels. For example, density 2.75 gives 55 px, and pad / 2 gives 27
        // px for the content's vertical padding and the bottom padding.
        val pad = (20 * context.resources.displayMetrics.density).toInt()
        titleView = TextView(context).apply { textSize = 17f; setTypeface(typeface, Typeface.BOLD) }
        contentView = TextView(context).apply { textSize = 15f; setPadding(0, pad / 2, 0, pad / 2) }
        cancelButton = Button(context).apply { setOnClickListener { onCancelClick() } }
        confirmButton = Button(context).apply { setOnClickListener { onConfirmClick() } }
        val buttons = LinearLayout(context).apply {
            gravity = Gravity.END
            // Zero width with weight 1 splits the row evenly. When cancel is GONE, the confirm
            // button takes the whole row.
            addView(cancelButton, LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f))
            addView(confirmButton, LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f))
        }
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad / 2)
            addView(titleView)
            addView(contentView)
            addView(buttons, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        })
        // Called after setContentView. The width is 85% of the screen, for example 918 px on a
        // 1080 px screen, and the height wraps the content.
        window?.setLayout((context.resources.displayMetrics.widthPixels * 0.85f).toInt(), WRAP_CONTENT)
    }

    /** Texts are applied on every show, so they can be changed between shows. */
    override fun onStart() {
        super.onStart()
        titleView.text = title
        // Null and empty titles are both hidden, so the title takes no space.
        titleView.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        contentView.text = content
        contentView.visibility = if (content.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Only style 2 centres the content; every other value aligns it to the start.
        contentView.gravity = if (style == 2) Gravity.CENTER_HORIZONTAL else Gravity.START
        // The fallback applies only to null, so an empty string gives a button with no label.
        cancelButton.text = cancelText ?: context.getString(R.string.cancel)
        // Reading showCancel here, not in the constructor, lets a subclass's override take effect.
        cancelButton.visibility = if (showCancel) View.VISIBLE else View.GONE
        confirmButton.text = confirmText ?: context.getString(R.string.confirm)
    }
}
