/*
 * Paginates reader chapters: it builds paints and layout metrics from ReadSettings, then breaks
 * each paragraph into lines and pages. The object keeps one global set of mutable state.
 * initPaints fills the paints and spacing, and setViewSize and isTwoColumn trigger
 * updateLayoutMetrics. Metrics stay zero until a positive view size is set, so setViewSize must
 * run before paginateChapter. In paginateChapter each RichContent goes through layoutParagraph,
 * which uses StaticLayout line breaks. layoutWords then positions the words of each line,
 * justifyLine pulls overflowing lines back inside the width, and the lines flow onto TextPages,
 * filling the left column first in two-column mode.
 */
package com.valvovia.readbook

import android.graphics.Typeface
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import com.valvovia.readbook.data.entities.Chapter
import com.valvovia.readbook.model.TextChapter
import com.welbefen.util.ext.measureLineHeight
import com.welbefen.util.ext.splitWords
import com.welbefen.util.ext.toPx
import com.welbefen.util.ext.toPxFloat
import textlayout.RichContent
import textlayout.TextChar
import textlayout.TextLine
import textlayout.TextPage

object PageLayout {
    @JvmStatic
    var viewWidth = 0
        /**
         * The private setters mean callers can only read these metrics, and JvmStatic exposes them
         * to Java as static accessors.
         */
        private set
    private var viewHeight = 0
    @JvmStatic
    var marginLeft = 0
        private set
    @JvmStatic
    var marginTop = 0
        private set
    private var marginRight = 0
    /**
     * Holds the bottom padding in pixels. updateLayoutMetrics subtracts it from the view height.
     */
    private var contentTopOffset = 0

    private var contentWidth = 0
    @JvmStatic
    var contentHeight = 0
        private set
    @JvmStatic
    var rightEdge = 0
        private set
    @JvmStatic
    var bottomEdge = 0
        private set

    @JvmStatic
    var lineSpacingScale = 1f
        private set
    private var paragraphGap = 0
    private var titleSpacing = 0
    private var titleBottomSpacing = 0

    private var typeface: Typeface = Typeface.DEFAULT
    @JvmStatic
    var titlePaint = TextPaint()
        private set
    @JvmStatic
    var contentPaint = TextPaint()
        private set
    private var boldContentPaint = TextPaint()
    private var italicContentPaint = TextPaint()
    private var boldItalicContentPaint = TextPaint()

    var isTwoColumn = false
        set(value) {
            field = value
            // Recomputes at once, so contentWidth switches between full width and half width.
            updateLayoutMetrics()
        }

    init {
        initPaints()
    }
    /**
     * 逐个单词测量宽度，生成该行的TextChar
     * @param absStartX 绝对开始X坐标
     */
    fun layoutWords(
        absStartX: Int, textLine: TextLine, words: Array<String>, textPaint: TextPaint
    ) {
        // x is measured from the start of the line. Example: widths 10, 3 and 20 at absStartX 40
        // give the spans 40–50, 50–53 and 53–73.
        var x = 0F
        for (word in words) {
            val x1 = x + StaticLayout.getDesiredWidth(
                word, textPaint
            )
            textLine.textChars.add(TextChar(word, absStartX + x, absStartX + x1))
            x = x1
        }
        justifyLine(absStartX, textLine, words)
    }

    /**
     * 行尾超出内容宽度时，手动调整字符位置
     */
    fun justifyLine(
        absStartX: Int, textLine: TextLine, words: Array<String>
    ) {
        val endX = absStartX + contentWidth
        // Returns at once for a line with no chars or a line that already fits.
        val lastEndX = textLine.textChars.lastOrNull()?.end ?: return
        if (lastEndX <= endX) return

        // Skips trailing blank words. If the last non-blank word fits within endX, trailing spaces
        // may overflow and nothing moves.
        var lastValidWord = words.size
        for (i in words.indices.reversed()) {
            if (words[i].isBlank()) lastValidWord--
            else break
        }
        val lastValidChar =
            textLine.textChars.getOrNull(lastValidWord - 1) ?: return
        if (lastValidChar.end <= endX) return

        // The overflow is spread across every word, blanks included. Word i moves left by offsetX
        // × (i + 1). Example: an overflow of 6 over 3 words shifts them by 2, 4 and 6, so the last
        // word ends exactly at endX.
        val offsetX = (lastEndX - endX) / words.size

        for (i in words.indices) {
            // Relies on layoutWords having added exactly one TextChar per word, in order.
            val textChar = textLine.getCharAt(i)
            val offset = offsetX * (i + 1)
            textChar.start -= offset
            textChar.end -= offset
        }
    }


    fun createPaints(typeface: Typeface): Pair<TextPaint, TextPaint> {
        val boldTypeface = Typeface.create(typeface, Typeface.BOLD)
        val normalTypeface = Typeface.create(typeface, Typeface.NORMAL)
        // With textBold 1, the title gets weight 900 and the content bold. With 2, the title is
        // normal and the content gets weight 300. Any other value gives a bold title and normal
        // content. The weight overload of Typeface.create requires API 28, so older devices fall
        // back to the bold or normal styles.
        val (boldTypeface2, normalTypeface2) = when (ReadSettings.textBold) {
            1 -> if (Build.VERSION.SDK_INT >= 28) {
                Typeface.create(typeface, 900, false) to boldTypeface
            } else {
                boldTypeface to boldTypeface
            }

            2 -> if (Build.VERSION.SDK_INT >= 28) {
                normalTypeface to Typeface.create(typeface, 300, false)
            } else {
                normalTypeface to normalTypeface
            }

            else -> boldTypeface to normalTypeface
        }

        val titlePaint = TextPaint().apply {
            color = ReadSettings.textColor
            letterSpacing = ReadSettings.letterSpacing
            this.typeface = boldTypeface2
            // The title size is the content size plus the titleSize setting, and toPxFloat
            // converts the sum.
            textSize = (ReadSettings.textSize + ReadSettings.titleSize).toPxFloat()
            isAntiAlias = true
        }

        val contentPaint = TextPaint().apply {
            color = ReadSettings.textColor
            letterSpacing = ReadSettings.letterSpacing
            this.typeface = normalTypeface2
            textSize = ReadSettings.textSize.toPxFloat()
            isAntiAlias = true
        }
        return titlePaint to contentPaint
    }
    fun paginateChapter(
        chapter: Chapter, richContents: List<RichContent>, chapterSize: Int
    ): TextChapter {
        val textPages = ArrayList<TextPage>()
        val stringBuilder = StringBuilder()

        // 初始化段落起始坐标
        var pagingBeginX = marginLeft
        var pagingBeginY = 0F
        // Starts with one empty page, so layoutParagraph can always append to textPages.last().
        textPages.add(TextPage())

        for ((index, richText) in richContents.withIndex()) {
            if (!richText.hasText()) continue

            // Only position 0 is treated as the title. If that entry has no text, it is skipped
            // and no paragraph is laid out with titlePaint.
            val isTitle = index == 0
            val textPaint = if (isTitle) {
                titlePaint
            } else {
                contentPaint
            }

            // 段落分页
            val paragraphEnd = layoutParagraph(
                pagingBeginX, pagingBeginY, richText, textPages, stringBuilder, isTitle, textPaint
            )
            pagingBeginX = paragraphEnd.first
            pagingBeginY = paragraphEnd.second
        }

        // The last page is never closed inside layoutParagraph, so its bottom and text are set
        // here.
        textPages.last().pageBottom = pagingBeginY + 20.toPx()
        textPages.last().text = stringBuilder.toString()
        val textChapter = TextChapter(chapter, textPages)
        // This runs as a second pass after all pages exist, so pageCount is final. offsetX
        // receives the chapter index and offsetY the chapterSize argument.
        for ((pageIndex, textPage) in textPages.withIndex()) {
            textPage.apply {
                this.pageIndex = pageIndex
                this.pageCount = textPages.size
                this.offsetX = chapter.index
                this.offsetY = chapterSize
                this.textChapter = textChapter
                justifyLines()
            }
        }
        return textChapter
    }

    /**
     * 段落需要分页时：行（线段）添加到不同TextPage。
     * 0. 记录起始位置
     * 1. 高度超出，进入新栏/页
     * 2. 重置X（如果是分栏）
     * 3. 重置y=0
     */
    fun layoutParagraph(
        pagingBeginX: Int,
        pagingBeginY: Float,
        richText: RichContent,
        textPages: ArrayList<TextPage>,
        stringBuilder: StringBuilder,
        isTitle: Boolean,
        textPaint: TextPaint
    ): Pair<Int, Float> {
        val paragraphText = richText.content
        val paragraphRich = richText.richChars

        var pagingBeginX = pagingBeginX
        var pagingBeginY = pagingBeginY

        pagingBeginY += if (isTitle) titleSpacing else 0

        // Wraps the paragraph to contentWidth with no extra spacing. Only the line start and end
        // offsets are used from it.
        val staticLayout = StaticLayout(
            paragraphText, textPaint, contentWidth, Layout.Alignment.ALIGN_NORMAL, 0f, 0f, true
        )

        var address = 0
        val lastLineIndex = staticLayout.lineCount - 1
        for (index in 0 until staticLayout.lineCount) {
            // 构造新的一行
            val textLine = TextLine(isTitle = isTitle)
            // 从布局中取得每一行的起始位置，和结束位置
            val lineStart = staticLayout.getLineStart(index)
            val lineEnd = staticLayout.getLineEnd(index)


            val lineHeight = measureLineHeight(textPaint)
            val endY = pagingBeginY + lineHeight
            // 高度超出，进入新栏/页
            if (endY > contentHeight) {
                val textPage = textPages.last()
                // In two-column mode, a line that overflows the left column moves to the right
                // column on the same page, and leftColumnLines records the split. Otherwise the
                // page is closed with its text and bottom, and a new page starts at marginLeft.
                if (isTwoColumn && pagingBeginX < viewWidth / 2) {
                    textPage.leftColumnLines = textPage.lineCount
                    pagingBeginX = viewWidth / 2 + marginLeft
                } else {
                    if (textPage.leftColumnLines == 0) {
                        textPage.leftColumnLines = textPage.lineCount
                    }
                    textPage.text = stringBuilder.toString()
                    textPage.pageBottom = pagingBeginY
                    textPages.add(TextPage())
                    stringBuilder.clear()
                    pagingBeginX = marginLeft
                }
                pagingBeginY = 0F
            }

            // Because && binds tighter than ||, this reduces to index == lastLineIndex. The first
            // conjunct can hold only when index 0 is not the last line.
            val isLastLine = !(index == 0
                    && staticLayout.lineCount > 1
                    && !isTitle || index != lastLineIndex)
            val lineText = paragraphText.substring(lineStart, lineEnd)
            // The newline on the last line marks the end of the paragraph in both the line text
            // and the page text.
            textLine.text = if (isLastLine) lineText + "\n" else lineText

            val lineWords = lineText.splitWords()
            layoutWords(pagingBeginX, textLine, lineWords, textPaint)

            // 为本行范围内的字符应用粗体、斜体样式
            if (paragraphRich.isNotEmpty()) {
                val paragraphStart = address
                // Filters rich entries whose index falls within the current line's range, measured
                // from the paragraph start. Each style is applied to the textChars slot at its
                // offset from the line start. Matched entries are removed, so later lines scan
                // fewer entries.
                val lineRich = paragraphRich.filter {
                    val index = it.index
                    paragraphStart <= index && index < paragraphStart + textLine.charCount
                }
                if (lineRich.isNotEmpty()) {
                    lineRich.forEach {
                        textLine.textChars.getOrNull(it.index - address)
                            ?.apply{
                                bold = it.bold
                                italic = it.italic
                            }
                    }
                    paragraphRich.removeAll(lineRich)
                }
            }
            // address tracks the position of the next line within the paragraph.
            address += textLine.charCount
            stringBuilder.append(lineText)
            if (isLastLine) stringBuilder.append("\n")
            textPages.last().lines.add(textLine)

            // The line is placed at the current y before y advances by the scaled line height.
            textLine.placeLine(pagingBeginY, textPaint)
            pagingBeginY += measureLineHeight(textPaint) * lineSpacingScale
            textPages.last().pageBottom = pagingBeginY
        }

        pagingBeginY += if (isTitle) titleBottomSpacing else 0
        // paragraphGap is in tenths of a line height. Example: a gap of 5 with a line height of 40
        // adds 20.
        pagingBeginY += measureLineHeight(textPaint) * paragraphGap / 10f
        return pagingBeginX to pagingBeginY
    }

    fun setViewSize(width: Int, height: Int) {
        // Ignores sizes that are not positive or have not changed, which avoids needless
        // recomputation.
        if (width <= 0 || height <= 0) return
        if (width == viewWidth && height == viewHeight) return
        viewWidth = width
        viewHeight = height
        updateLayoutMetrics()
    }

    private fun updateLayoutMetrics() {
        if (viewWidth <= 0 || viewHeight <= 0) return
        marginLeft = ReadSettings.paddingLeft.toPx()
        marginTop = ReadSettings.paddingTop.toPx()
        marginRight = ReadSettings.paddingRight.toPx()
        contentTopOffset = ReadSettings.paddingBottom.toPx()
        contentWidth = if (isTwoColumn) {
            // In two-column mode, each column takes half the view minus both side margins.
            viewWidth / 2 - marginLeft - marginRight
        } else {
            viewWidth - marginLeft - marginRight
        }
        // contentHeight excludes the top and bottom padding, so bottomEdge comes to the view
        // height minus the bottom padding.
        contentHeight = viewHeight - marginTop - contentTopOffset
        rightEdge = viewWidth - marginRight
        bottomEdge = marginTop + contentHeight
    }

    fun initPaints() {
        typeface = ReadSettings.textTypeface
        val (title, content) = createPaints(typeface)
        titlePaint = title
        contentPaint = content
        // The derived paints copy contentPaint, so they must be rebuilt after it changes. Italic
        // uses a -0.225 skew.
        boldContentPaint = TextPaint(contentPaint).apply { isFakeBoldText = true }
        italicContentPaint = TextPaint(contentPaint).apply {
            textSkewX = -0.225f
        }
        boldItalicContentPaint = TextPaint(contentPaint).apply {
            isFakeBoldText = true
            textSkewX = -0.225f
        }

        // lineSpacingExtra is stored in tenths. Example: 12 gives a scale of 1.2.
        lineSpacingScale = ReadSettings.lineSpacingExtra / 10f
        paragraphGap = ReadSettings.paragraphSpacing
        titleSpacing = ReadSettings.titleTopSpacing.toPx()
        titleBottomSpacing = ReadSettings.titleBottomSpacing.toPx()

        // Reapplies the padding settings. This does nothing until setViewSize has supplied a
        // positive size.
        updateLayoutMetrics()
    }
}
