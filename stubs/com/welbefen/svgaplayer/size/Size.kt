// Stand-in for the SVGA loader library's size types (not served).
package com.welbefen.svgaplayer.size

interface Size

object OriginalSize : Size {
    override fun toString() = "OriginalSize"
}

data class PixelSize(private val width: Int, private val height: Int) : Size {
    fun width(): Int = width
    fun height(): Int = height
}

enum class Precision { EXACT, INEXACT, AUTOMATIC }
