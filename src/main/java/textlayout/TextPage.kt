/*
 * Represents one page of chapter text and turns that text into positioned lines. buildLines lays
 * the text out with a StaticLayout at the PageLayout content width. It centres the block
 * vertically and each line horizontally, and records the x range of each character. justifyLines
 * can then spread line spacing so the last line of each group reaches the bottom edge. Chapter
 * details such as price, lock state and title are read through textChapter, and the font and theme
 * preferences are read once when the page is built.
 */
package textlayout

import android.text.Layout
import android.text.StaticLayout
import app.account.AppPreferences
import com.valvovia.readbook.PageLayout
import com.valvovia.readbook.ReadSettings
import com.valvovia.readbook.model.TextChapter
import com.welbefen.util.ext.TextMetrics

class TextPage(val type: Int = 1, val key: String? = null) {
    var pageIndex = 0
    var offsetY = 0
    var offsetX = 0
    var pageBottom = 0f
    var lineIndex = 0
    var leftColumnLines = 0

    var isPreloaded = false

    var isFinished = false

    var isRecommend = false

    /**
     * Must be assigned before any chapter-backed getter below is read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var textChapter: TextChapter
    var text = ""

    val isInterAdShown: Boolean
        get() = textChapter.showInterAd

    val costCoins2: Int
        get() = textChapter.costCoins

    val discount2: Int
        get() = textChapter.discount

    val originPrice2: Int
        get() = textChapter.originPrice

    val chapterTitle: String
        get() = textChapter.title

    val waitTime2: Long
        get() = textChapter.waitTime

    val isLocked: Boolean
        get() = textChapter.isLock

    val lines = arrayListOf<TextLine>()
    var pageCount = 1

    /**
     * Read when the page is constructed, so a later preference change does not reach an existing
     * page.
     */
    var fontStyle = AppPreferences.fontStyle
    var fontPixelSize = AppPreferences.fontPixelSize
    var themeModel = AppPreferences.themeModel

    val isFirstPage: Boolean
        get() = pageIndex == 0

    val isLastPage: Boolean
        get() = pageIndex == pageCount - 1

    val lineCount: Int
        get() = lines.size

    fun buildLines(): TextPage {
        // Runs only while lines is empty and the view has a width, so repeated calls add no
        // duplicate lines; otherwise the page is returned unchanged.
        if (lines.isEmpty() && PageLayout.viewWidth > 0) {
            val rightOffset = PageLayout.rightEdge - PageLayout.marginLeft
            val layout = StaticLayout(
                text,
                PageLayout.contentPaint,
                rightOffset,
                Layout.Alignment.ALIGN_NORMAL,
                1f, 0f, false
            )
            // Centres the block vertically: content 1000 and layout 600 give 200. A taller layout
            // is clamped to 0, so it starts at the top margin.
            var verOffset = (PageLayout.contentHeight - layout.height) / 2f
            if (verOffset < 0f) verOffset = 0f
            for (line in 0 until layout.lineCount) {
                val textLine = TextLine()
                textLine.lineTop = PageLayout.marginTop + verOffset + layout.getLineTop(line)
                textLine.lineBase = PageLayout.marginTop + verOffset + layout.getLineBaseline(line)
                textLine.lineBottom = PageLayout.marginTop + verOffset + layout.getLineBottom(line)
                // Starts each line at half its unused width, which centres it: a width of 1000
                // with line max 600 starts at marginLeft + 200.
                var emptyWidth =
                    PageLayout.marginLeft + (rightOffset - layout.getLineMax(line)) / 2
                // 这行的文字
                val lineText = text.substring(layout.getLineStart(line), layout.getLineEnd(line))
                textLine.text = lineText

                for (j in 0 until lineText.length) {
                    // 该字符在画布中的起始位置
                    val cl = emptyWidth
                    val s = lineText[j].toString()
                    // 文字宽度
                    val sw = Layout.getDesiredWidth(s, PageLayout.contentPaint)
                    emptyWidth += sw
                    // 该字符在画布中的结束位置
                    val cr = emptyWidth
                    val textChar = TextChar(s, cl, cr)
                    textLine.textChars.add(textChar)
                }
                lines.add(textLine)
            }
            pageBottom = PageLayout.contentHeight.toFloat()
        }
        return this
    }

    /**
     * lineIndex splits lines into a first group [0, lineIndex) and a second group from lineIndex.
     * A value of 0 means a single group, and it is overwritten here with lineCount.
     */
    fun justifyLines() {
        if (ReadSettings.isIndentEnabled && lines.size > 1) {
            if (lineIndex == 0) lineIndex = lineCount
            if (!lines[lineIndex - 1].isImage) {
                val textHeight =
                    lines[lineIndex - 1].lineBottom - lines[lineIndex - 1].lineTop
                // Stretches only when the room left under the group's last line, after one line
                // height scaled by lineSpacingScale, is less than that line's own height.
                if (PageLayout.contentHeight - (lines[lineIndex - 1].lineBottom + TextMetrics.lineHeight(PageLayout.contentPaint) * PageLayout.lineSpacingScale) < textHeight) {
                    val residue = PageLayout.bottomEdge - lines[lineIndex - 1].lineBottom
                    if (residue != 0f) {
                        pageBottom += residue
                        val space = residue / (lineIndex - 1)
                        for (i in 1 until lineIndex) {
                            val line = lines[i]
                            line.lineTop += i * space
                            line.lineBase += i * space
                            line.lineBottom += i * space
                        }
                    }
                }
            }
            if (lineIndex != lineCount && !lines.last().isImage) {
                val textHeight = lines.last().lineBottom - lines.last().lineTop
                if (PageLayout.contentHeight - (lines.last().lineBottom + TextMetrics.lineHeight(PageLayout.contentPaint) * PageLayout.lineSpacingScale) < textHeight) {
                    val residue = PageLayout.bottomEdge - lines.last().lineBottom
                    if (residue != 0f) {
                        // Does the same for the second group, anchored at lines[lineIndex];
                        // pageBottom is not changed here.
                        val space = residue / (lines.size - lineIndex - 1)
                        for (i in lineIndex + 1 until lines.size) {
                            val line = lines[i]
                            line.lineTop += (i - lineIndex) * space
                            line.lineBase += (i - lineIndex) * space
                            line.lineBottom += (i - lineIndex) * space
                        }
                    }
                }
            }
        }
    }
}
