/*
 * Base class for custom views that size themselves: an EXACTLY spec is used as given, and any
 * other mode falls back to getDefaultWidth or getDefaultHeight from the subclass.
 */
package com.valvovia.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

abstract class BaseView : View {
	constructor(context: Context) : this(context, null)

	constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
		context,
		attrs,
		defStyleAttr
	)

	protected abstract fun getDefaultHeight(): Int

	protected abstract fun getDefaultWidth(): Int

	private fun measureHeight(measureSpec: Int): Int {
		val mode = MeasureSpec.getMode(measureSpec)
		val size = MeasureSpec.getSize(measureSpec)
		return when (mode) {
			MeasureSpec.EXACTLY -> size
			else -> getDefaultHeight()
		}
	}

	private fun measureWidth(measureSpec: Int): Int {
		val mode = MeasureSpec.getMode(measureSpec)
		val size = MeasureSpec.getSize(measureSpec)
		return when (mode) {
			MeasureSpec.EXACTLY -> size
			else -> getDefaultWidth()
		}
	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec)
		val height = measureHeight(heightMeasureSpec)
		val width = measureWidth(widthMeasureSpec)
		// Width is never smaller than height: an exact 40x60 is measured as 60x60, while 100x60
		// stays as it is.
		val correctWidth = if (width > height) width else height
		setMeasuredDimension(correctWidth, height)
	}
}
