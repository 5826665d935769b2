package com.valvovia.readbook.model

import com.valvovia.readbook.data.entities.Chapter
import textlayout.TextPage

/**
 * One chapter laid out into pages, with the lock and price state from its ChapterInfo.
 */
class TextChapter(val chapter: Chapter, var pages: MutableList<TextPage>) {
    var isLock = false
    var costCoins = 0
    var isFree = 0
    var waitFree = 0
    var waitTime = 0L
    var needWaitFree = 0
    var nextWaitTime = 0L
    var unlockChapterTitle = ""
    var discount = 0
    var originPrice = 0
    var showInterAd = false

    val title: String
        get() = chapter.title
}
