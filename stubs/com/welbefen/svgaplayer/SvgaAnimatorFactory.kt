// Stand-in for the SVGA loader library's entry point (not served): the loader accepts SVGA requests under each name
// the app calls it by and renders nothing (the SVGA player is a renderer, stood in by a plain SVGAImageView).
package com.welbefen.svgaplayer

import android.content.Context

class SvgaImageLoader internal constructor(val context: Context) {
    fun enqueue(request: Any) {}
    fun load(request: Any) = enqueue(request)
    fun execute(request: Any) = enqueue(request)
}

fun svgaImageLoader(context: Context): SvgaImageLoader = SvgaAnimatorFactory.create(context)

object SvgaAnimatorFactory {
    @JvmStatic fun create(context: Context) = SvgaImageLoader(context.applicationContext ?: context)
    @JvmStatic fun imageLoader(context: Context) = create(context)
    @JvmStatic fun getLoader(context: Context) = create(context)
}
