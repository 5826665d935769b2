/*
 * Extends ReaderCallback with the reader's locked-chapter actions: unlocking single chapters, in
 * batches or by waiting, and applying the unlock state. It also covers payments, ads, top-up,
 * limit-free and welfare pages, chapter list refreshes and scroll events. One host object
 * implements both sets.
 */
package com.valvovia.readbook.ui

import com.valvovia.plugin.pay.PaymentProduct
import com.valvovia.plugin.pay.PaymentReaderWay
import com.valvovia.readbook.data.entities.Book
import com.valvovia.readbook.data.entities.Chapter
import com.valvovia.readbook.model.TextChapter

interface ReaderViewCallBack : ReaderCallback {

    fun notifyChapterList(chapterId: Long, isCountDownFinish: Boolean)

    fun everyTimeShowLock()

    fun onContentScroll()

    fun refreshChapterContent(chapter: Chapter)

    /**
     * callBack defaults to null, so callers may omit it. It receives a Boolean and the response
     * code (null when there is none).
     */
    fun unlockChapter(
        book: Book,
        chapter: Chapter,
        autoUnlock: Boolean,
        callBack: ((Boolean, Int?) -> Unit)? = null
    )

    fun applyUnlockStatus(isOpen: Boolean)

    fun onPaymentClick(
        way: PaymentReaderWay,
        payment: PaymentProduct,
    )

    fun playAd(chapterId: Long)

    fun goTopup(chapterId: Long)

    fun goLimitFree()

    /**
     * succeed receives an Int result from the wait-free unlock of the given text chapter.
     */
    fun unlockWaitFree(textChapter: TextChapter, succeed: (Int) -> Unit)

    fun goWelfare()

    fun shouldShowBatchDownload(chapterId: Long): Boolean

    fun batchUnlock(chapter: Chapter, autoUnlock: Boolean)
}
