/*
 * Checks that PageLayout splits a chapter's paragraphs into pages for a 480 by 800 view. Both
 * tests set the view size before calling paginateChapter, and then check the pages, their lines
 * and their text.
 */
package com.valvovia.readbook

import com.valvovia.readbook.data.entities.Chapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import textlayout.RichContent

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PageLayoutTest {

    /**
     * The chapter is a title paragraph followed by the requested number of body paragraphs. Each
     * body paragraph is "Paragraph N " plus 40 copies of "word ", so every one is over 200
     * characters long.
     */
    private fun layout(paragraphs: Int) = PageLayout.run {
        setViewSize(480, 800)
        paginateChapter(
            Chapter(chapterId = 7, index = 3, title = "Chapter 3"),
            listOf(RichContent("Chapter 3")) + (1..paragraphs).map { RichContent("Paragraph $it " + "word ".repeat(40)) },
            10
        )
    }

    @Test
    fun chapterTextIsLaidOutIntoNumberedPagesThatFitTheView() {
        // Forty paragraphs of about 212 characters each come to roughly 8,500 characters, which is
        // more than one 480 by 800 page can hold.
        val chapter = layout(40)
        val pages = chapter.pages
        assertTrue(pages.size > 1)
        pages.forEachIndexed { i, page ->
            assertEquals(i, page.pageIndex)
            assertEquals(pages.size, page.pageCount)
            assertEquals(3, page.offsetX)
            assertSame(chapter, page.textChapter)
            // A line may reach one pixel past the bottom edge, to allow for float rounding.
            page.lines.forEach { assertTrue(it.lineBottom <= PageLayout.bottomEdge + 1f) }
        }
        assertTrue(pages.first().lines.first().isTitle)
        assertTrue(pages.last().isLastPage)
        val text = pages.joinToString("") { it.text }
        // The page texts are joined in page order, so this checks that paragraph order is kept
        // across page breaks.
        assertTrue(text.indexOf("Paragraph 1 ") < text.indexOf("Paragraph 40 "))
    }

    @Test
    fun emptyParagraphsAreSkippedAndAShortChapterKeepsOnePage() {
        val chapter = PageLayout.run {
            setViewSize(480, 800)
            // The middle paragraph holds only spaces and must not produce a line. The expected
            // lines below show that every line's text ends in a newline.
            paginateChapter(Chapter(title = "T"), listOf(RichContent("T"), RichContent("   "), RichContent("Body")), 1)
        }
        assertEquals(1, chapter.pages.size)
        assertEquals(listOf("T\n", "Body\n"), chapter.pages[0].lines.map { it.text })
    }
}
