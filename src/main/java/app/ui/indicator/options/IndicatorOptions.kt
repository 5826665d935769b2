package app.ui.indicator.options

/** Settings a page indicator is drawn with (set through PageIndicator.setIndicatorOptions). */
class IndicatorOptions
