package app.ui.indicator

import app.ui.indicator.options.IndicatorOptions
import androidx.viewpager.widget.ViewPager

/**
 * Follows ViewPager page changes. Appearance comes from [IndicatorOptions].
 */
interface PageIndicator : ViewPager.OnPageChangeListener {
    /**
     * Sets up the indicator with the provided [IndicatorOptions]
     */
    fun setIndicatorOptions(options: IndicatorOptions)

    fun refresh()
}
