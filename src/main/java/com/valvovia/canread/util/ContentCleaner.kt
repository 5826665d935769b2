/*
 * Turns chapter HTML into plain paragraphs joined by blank lines, after removing a leading copy of
 * the title. toPlainText parses the text with Jsoup and walks it with TextVisitor. TextVisitor
 * buffers text until a p, br or body element closes and then flushes it. Any exception falls back
 * to cleanHtml, which keeps only br tags and turns runs of line breaks into blank lines.
 */
package com.valvovia.canread.util

import java.util.regex.Pattern
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.nodes.TextNode
import org.jsoup.select.NodeTraversor
import org.jsoup.Jsoup
import org.jsoup.internal.StringUtil
import org.jsoup.safety.Safelist
import org.jsoup.select.NodeVisitor

internal object ContentCleaner {

    fun toPlainText(mContent: String, title: String): String {
        try {
            var content = mContent
            // Quoting makes regex characters in the title match literally. The pattern drops
            // spaces, punctuation and repeated titles up to the last title copy that is followed
            // by spaces or punctuation. For example, "<p>Ch 1. Ch 1: Text" with title "Ch 1"
            // becomes "<p>Text".
            val quoteTitle = Pattern.quote(title)
            if (content.trim().startsWith("<p>", true)) {
                content = content.replace("^(\\s*<[pP]>)?(\\s|\\p{P}|${quoteTitle})*${quoteTitle}(\\s|\\p{P})+".toRegex(), "<p>")
            } else {
                content = content.replace("^(\\s|\\p{P}|${quoteTitle})*${quoteTitle}(\\s|\\p{P})+".toRegex(), "")
            }
            //将换行和回车替换为 <br/> 标签
            val doc = Jsoup.parseBodyFragment(content.replace("\n\n", "\n")
                .replace("\n", "<br/>")
                .replace("\r", "<br/>"))
            val body = doc.body()
            // The borrowed builder holds the paragraph being collected and goes back to the pool
            // once the walk ends.
            val cur = StringUtil.borrowBuilder()
            val result = StringBuilder()
            // 遍历所有节点
            NodeTraversor.traverse(TextVisitor(cur, result), body)
            StringUtil.releaseBuilder(cur)
            return result.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached only after an exception, and it strips the title again from the unmodified
        // mContent.
        return cleanHtml(mContent, title)
    }

    fun cleanHtml(content: String, title: String): String {
        var cleanedContent = content
        try {
            val quoteTitle = Pattern.quote(title)
            cleanedContent = if (cleanedContent.trim().startsWith("<p>", true)) {
                cleanedContent.replace("^(\\s*<[pP]>)?(\\s|\\p{P}|${quoteTitle})*${quoteTitle}(\\s|\\p{P})+".toRegex(), "<p>")
            } else {
                cleanedContent.replace("^(\\s|\\p{P}|${quoteTitle})*${quoteTitle}(\\s|\\p{P})+".toRegex(), "")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val doc = Jsoup.clean(
            cleanedContent,
            "",
            Safelist().addTags("br"),
            Document.OutputSettings().prettyPrint(false)
        )
        return doc.replace("(\\r?\\n)+".toRegex(), "\n\n")
    }

    class TextVisitor(
        private val current: StringBuilder,
        private val result: StringBuilder
    ) : NodeVisitor {

        override fun tail(node: Node, depth: Int) {
            if (node is Element) {
                when (node.normalName()) {
                    // 段落结束时把已收集的文本写入结果
                    "p", "br", "body" -> {
                        val paragraph = current.toString()
                        if (paragraph.isNotEmpty()) {
                            // The separator goes only between paragraphs, so there is no leading
                            // or trailing blank line. Empty paragraphs, such as those from
                            // consecutive br tags, are dropped.
                            if (result.isNotEmpty()) {
                                result.append("\n\n")
                            }
                            result.append(paragraph)

                        }
                        current.clear()
                    }
                }
            }
        }


        override fun head(node: Node, depth: Int) {
            if (node is TextNode) {
                val text = node.text()
                if (text.isEmpty()) {
                    return
                }
                current.append(text)
            }
        }
    }

}
