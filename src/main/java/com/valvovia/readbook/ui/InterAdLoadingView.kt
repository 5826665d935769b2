/*
 * Inflates a loading panel for an interstitial shown inside a page and colors it from the app
 * theme. bind hides the view when the page has no interstitial shown. Otherwise it keeps the
 * callback in a CallbackHolder and applies the theme.
 */
package com.valvovia.readbook.ui

import app.account.AppPreferences
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ColorUtils
import com.valvovia.canread.databinding.LayoutInterAdLoadingBinding
import com.valvovia.yaread.R
import textlayout.TextPage

class InterAdLoadingView : ConstraintLayout, View.OnClickListener {
    private val binding: LayoutInterAdLoadingBinding
    private var callbackHolder: CallbackHolder? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Inflating with this view as the parent attaches the layout's views directly to this
        // ConstraintLayout.
        binding = LayoutInterAdLoadingBinding.inflate(LayoutInflater.from(getContext()), this)
        binding.progressView.setOnClickListener(this)
    }

    fun bind(textPage: TextPage, callback: ReaderCallback) {
        if (!textPage.isInterAdShown) {
            visibility = GONE
            return
        }
        callbackHolder = CallbackHolder(callback)
        applyTheme()
    }

    fun reset() {

    }

    fun applyTheme() {
        // The night theme takes precedence over themeModel. In day mode, themeModel 1 and 2 pick
        // their own backgrounds and any other value falls back to R.color.we. All day themes share
        // one text color.
        if (AppPreferences.isNightTheme) {
            binding.progressView.setBackgroundResource(R.color.b1)
            binding.loadingText.setTextColor(ColorUtils.getColor(R.color.wc))
        } else {
            val bgColorId = when(AppPreferences.themeModel) {
                1 -> R.color.us
                2 -> R.color.ur
                else -> R.color.we
            }
            binding.progressView.setBackgroundResource(bgColorId)
            binding.loadingText.setTextColor(ColorUtils.getColor(R.color.cm))
        }
    }

    fun release() {

    }

    override fun onClick(v: View?) {
        // Clicks on the progress panel are taken with no action; clicks from any other view return
        // early.
        when(v) {
            // 中插加载动画
            binding.progressView -> {}
            else -> return
        }
    }

    class CallbackHolder(
        val callback: ReaderCallback
    )
}
