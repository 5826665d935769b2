/*
 * Holds one drawn line: its text, the x range of each character, and the line's top, baseline and
 * bottom. placeLine sets those three values from a running y offset.
 */
package textlayout

import android.text.TextPaint
import com.valvovia.readbook.PageLayout
import com.welbefen.util.ext.TextMetrics

data class TextLine(
    var text: String = "",
    val textChars: ArrayList<TextChar> = arrayListOf(),
    var lineTop: Float = 0f,
    var lineBase: Float = 0f,
    var lineBottom: Float = 0f,
    val isTitle: Boolean = false,
    val isImage: Boolean = false,
    val isDirectionRtl: Boolean = false
) {
    val charCount: Int
        get() = textChars.size

    fun getCharAt(index: Int): TextChar {
        // Counts from the end of the list: with 3 chars, index 0 returns textChars[2].
        return textChars[textChars.lastIndex - index]
    }

    fun placeLine(durY: Float, textPaint: TextPaint) {
        lineTop = PageLayout.marginTop + durY
        lineBottom = lineTop + TextMetrics.lineHeight(textPaint)
        // The baseline sits one descent above the bottom, so descenders stay inside the line.
        lineBase = lineBottom - textPaint.fontMetrics.descent
    }
}
