package com.welbefen.util.ext

import android.graphics.Paint

/** Height of one text line drawn with paint (descent - ascent). */
fun measureLineHeight(paint: Paint): Float = paint.fontMetrics.let { it.descent - it.ascent }

object TextMetrics {
    fun lineHeight(paint: Paint): Float = measureLineHeight(paint)
}

/** The text's characters, one string each (surrogate pairs kept together). */
fun String.splitWords(): Array<String> {
    val out = ArrayList<String>(length)
    var i = 0
    while (i < length) {
        val end = offsetByCodePoints(i, 1)
        out.add(substring(i, end))
        i = end
    }
    return out.toTypedArray()
}
