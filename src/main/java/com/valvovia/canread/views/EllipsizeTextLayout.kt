/*
 * Shows text capped at three lines, with a "more" control beneath it that switches between the
 * capped and the full text. Assigning mText resets the view to the capped state and shows the
 * control only if the text view reports ellipsized text. Taps on the control, or on the text while
 * it is ellipsized, call applyExpanded with the current flag, which inverts it. The control's
 * label and arrow icon follow that flag, and a different icon pair is used when
 * AppPreferences.themeModel is 3.
 */
package com.valvovia.canread.views

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.account.AppPreferences
import com.blankj.utilcode.util.ColorUtils
import com.valvovia.widget.EllipsizeTextView
import com.valvovia.yaread.R
import com.welbefen.util.ext.DpUtils

class EllipsizeTextLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * True while the text is capped and the control offers to show more; false while the full text
     * is shown.
     */
    private var expanded = false
    private val moreView = TextView(context)
    var textView: EllipsizeTextView = EllipsizeTextView(context)
    var mText: String? = null
        set(value) {
            // New text always starts collapsed, using the limit set in initViews.
            textView.maxLines = 3
            textView.setText(value, TextView.BufferType.NORMAL)
            // The control appears only when three lines are not enough to hold the text.
            expanded = textView.isTextEllipsized()
            moreView.gravity = Gravity.CENTER_VERTICAL
            moreView.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, getThemeDrawable(), 0)
            moreView.text = moreView.context?.getString(R.string.j7)
            moreView.visibility = if (expanded) View.VISIBLE else View.GONE
            field = value
        }

    init {
        initViews()
    }

    private fun initViews() {
        orientation = VERTICAL
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.setLineSpacing(0f, 1.1f)
        textView.maxLines = 3
        textView.textSize = 12f
        textView.setTextColor(Color.parseColor("#80ffffff"))
        textView.setOnClickListener { _ ->
            if(!textView.isTextEllipsized()) return@setOnClickListener
            applyExpanded(expanded)
        }
        addView(textView)

        moreView.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, if (AppPreferences.themeModel == 3) R.mipmap.gn
        else R.mipmap.fu, 0)
        moreView.compoundDrawablePadding = DpUtils.dp2px(2)
        val params = LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        moreView.layoutParams = params
        params.topMargin = DpUtils.dp2px(4)
        moreView.text = moreView.context?.getString(R.string.j7)
        moreView.textSize = 12f
        moreView.setTextColor(Color.parseColor("#b3ffffff"))
        moreView.gravity = moreView.left
        moreView.visibility = View.GONE
        moreView.setOnClickListener { _ ->
            applyExpanded(expanded)
        }
        addView(moreView)
    }

    /**
     * Callers pass the current flag. Passing true lifts the line limit and sets the flag to false,
     * so the label reads "Less". Passing false restores three lines and sets the label to "More".
     * The text is assigned again so the new line limit applies to it.
     */
    fun applyExpanded(show: Boolean) {
        expanded = !show
        textView.maxLines = if(show) Int.MAX_VALUE else 3
        textView.text = this@EllipsizeTextLayout.mText
        moreView.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, getThemeDrawable(), 0)
        moreView.text = if(expanded) "More" else "Less"
    }

    /**
     * While the text is capped it uses gn or fu, and while the full text shows it uses go or fv;
     * the choice within each pair depends on themeModel.
     */
    private fun getThemeDrawable() = if (expanded) {
        if (AppPreferences.themeModel == 3) R.mipmap.gn else R.mipmap.fu
    } else {
        if (AppPreferences.themeModel == 3) R.mipmap.go else R.mipmap.fv
    }

    /**
     * The color is passed to ColorUtils.getColor, so it is a color resource id. The icon is
     * applied again for the current state.
     */
    fun setTextColors(color: Int) {
        textView.setTextColor(ColorUtils.getColor(color))
        moreView.setTextColor(ColorUtils.getColor(color))
        moreView.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, getThemeDrawable(), 0)
    }
}
