package com.valvovia.canread.util

import android.widget.ImageView
import app.account.AppPreferences
import app.imageload.SvgaRequest
import com.opensource.svgaplayer.SVGAImageView
import com.welbefen.svgaplayer.SvgaAnimatorFactory
import com.welbefen.svgaplayer.util.SvgaUtils

/** Puts pictures and animations into views, and picks resources for the day or night theme. */
object ImageLoader {
    @JvmStatic
    fun load(view: ImageView, res: Int) = view.setImageResource(res)

    /** Plays the SVGA animation at the asset path in the view. */
    @JvmStatic
    fun loadSvga(view: SVGAImageView, assetPath: String) {
        SvgaAnimatorFactory.create(view.context).load(
            SvgaRequest.Builder(view.context).data(SvgaUtils.assetUri(assetPath)).imageView(view).build()
        )
    }

    /** A drawable that has no night variant is the same in both themes. */
    @JvmStatic
    fun resolveRes(res: Int) = res

    @JvmStatic
    fun resolveColorRes(day: Int, night: Int) = if (AppPreferences.isNightTheme) night else day
}
