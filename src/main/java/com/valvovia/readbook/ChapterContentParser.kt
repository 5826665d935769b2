/*
 * Turns raw chapter HTML or plain text into a list of RichContent paragraphs, headed by the
 * chapter title. A leading copy of the title is stripped by regex, then Jsoup walks the body and
 * collects each paragraph's text plus per-character bold and italic flags. If parsing throws,
 * splitLines returns unstyled lines instead.
 */
package com.valvovia.readbook

import com.valvovia.readbook.data.entities.Book
import com.valvovia.readbook.data.entities.Chapter
import org.jsoup.Jsoup
import org.jsoup.internal.StringUtil
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.nodes.TextNode
import org.jsoup.select.NodeTraversor
import org.jsoup.select.NodeVisitor
import java.util.regex.Pattern
import textlayout.RichChar
import textlayout.RichContent

object ChapterContentParser {

    fun parseChapter(book: Book, chapter: Chapter, content: String): List<RichContent> {
        var rawContent = content
        // Strip a leading book / chapter title from the content
        try {
            // Pattern.quote makes titles match literally even when they hold regex characters such
            // as "(" or ".".
            val bookName = Pattern.quote(book.title)
            val chapterName = Pattern.quote(chapter.title)
            rawContent = if (content.trim().startsWith("<p>", ignoreCase = true)) {
                // With chapter title "Chapter 1", "<p>Chapter 1. Hello" becomes "<p>Hello", so the
                // first paragraph keeps its opening tag.
                val titlePattern =
                    "^(\\s*<[pP]>)?(\\s|\\p{P}|$bookName)*$chapterName(\\s|\\p{P})+"
                content.replace(titlePattern.toRegex(), "<p>")
            } else {
                // At least one whitespace or punctuation character must follow the title, so a
                // title running straight into text is left in place.
                val titlePattern = "^(\\s|\\p{P}|$bookName)*$chapterName(\\s|\\p{P})+"
                content.replace(titlePattern.toRegex(), "")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // Newlines become br elements so that plain-text line breaks also end paragraphs
            // during the traversal.
            val doc: Document = Jsoup.parseBodyFragment(rawContent.replace("\n", "<br/>").replace("\r", "<br/>"))
            val body: Element = doc.body()

            val items = arrayListOf<RichContent>()
            items.add(RichContent(chapter.title))

            var index = 0
            // These are depth counters rather than flags, so nested strong or em tags keep the
            // styling on until the outermost one closes.
            var boldDepth = 0
            var italicDepth = 0
            val builder = StringUtil.borrowBuilder()
            var richChars: ArrayList<RichChar> = arrayListOf()

            NodeTraversor.traverse(object : NodeVisitor {
                override fun head(node: Node, depth: Int) {
                    if (node is TextNode) {
                        val text = node.text()
                        if (text.isNotEmpty()) {
                            val len = text.length
                            builder.append(text)
                            if (boldDepth > 0 || italicDepth > 0) {
                                for (i in 0 until len) {
                                    // Offsets are relative to the current paragraph: for
                                    // "ab<strong>cd</strong>", index is 2 when "cd" arrives, which
                                    // gives RichChar(2,true,false) and RichChar(3,true,false).
                                    richChars!!.add(
                                        RichChar(index + i, boldDepth > 0, italicDepth > 0)
                                    )
                                }
                            }
                            index += text.length
                        }
                    } else if (node is Element) {
                        when (node.tagName()) {
                            "strong" -> boldDepth++
                            "em" -> italicDepth++
                        }
                    }
                }
                override fun tail(node: Node, depth: Int) {
                    if (node is Element) {
                        when (node.tagName()) {
                            "strong" -> boldDepth--
                            "em" -> italicDepth--
                            // End of a paragraph: emit the collected text
                            "p", "br", "body" -> {
                                val text = builder.toString()
                                builder.clear()
                                if (text.isNotEmpty()) {
                                    items.add(RichContent(text, richChars))
                                    index = 0
                                    richChars = arrayListOf()
                                }
                            }
                        }
                    }
                }
            }, body)

            StringUtil.releaseBuilder(builder)
            return items
        } catch (e: Exception) {
            e.printStackTrace()
            return splitLines(chapter, rawContent)
        }
    }

   /**
    * The title becomes the first line, empty lines are dropped and each later line gets the
    * paragraph indent: title "T" with "a\n\nb" gives "T", indent+"a", indent+"b".
    */
   fun splitLines(chapter: Chapter, content: String):List<RichContent> {
        var rawContent = chapter.title + "\n" + content
        val lines = arrayListOf<String>()
        for (line in rawContent.split("\n", "\r")) {
            if (line.isEmpty()) {
                continue
            }
            if (lines.isEmpty()) {
                lines.add(line)
            } else {
                lines.add(ReadSettings.paragraphIndent + line)
            }
        }

        return lines.map { RichContent(it) }
    }

}
