/*
 * Loading indicator: a FrameLayout holding a single centered 44dp SVGA image view, which loads the
 * bundled loading.svga asset when the view is constructed. The animation follows visibility: it
 * starts when the view is shown and stops for any other visibility value.
 */
package com.valvovia.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.blankj.utilcode.util.SizeUtils
import com.opensource.svgaplayer.SVGAImageView
import com.welbefen.svgaplayer.SvgaAnimatorFactory
import com.welbefen.svgaplayer.util.SvgaUtils
import app.imageload.SvgaRequest

class AppLoading : FrameLayout {
	constructor(context: Context) : this(context, null)
	constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
		context,
		attrs,
		defStyleAttr
	) {
		loadingView = SVGAImageView(context)
		SvgaAnimatorFactory.create(loadingView.context).load(
			SvgaRequest.Builder(loadingView.context)
				.data(SvgaUtils.assetUri("svga/loading.svga"))
				.imageView(loadingView)
				.build()
		)
		val dp = SizeUtils.dp2px(44f)
		loadingView.layoutParams = FrameLayout.LayoutParams(dp, dp, Gravity.CENTER)
		addView(loadingView)
	}

	/**
	 * Assigned only in the three-argument constructor, which both shorter constructors reach by
	 * delegation.
	 */
	var loadingView: SVGAImageView

	override fun setVisibility(visibility: Int) {
		if (visibility == View.VISIBLE) {
			loadingView.startAnimation()
		} else loadingView.stopAnimation()
		super.setVisibility(visibility)
	}
}
