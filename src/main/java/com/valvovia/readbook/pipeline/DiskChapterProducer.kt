/*
 * Serves chapter content from disk. On a miss it hands the request to the next producer and wraps
 * the consumer, so fetched results are written to disk on their way back. A hit sets
 * context.source to 1 and ends the chain there. A miss passes control down with a DiskConsumer,
 * which saves the result and then forwards it to the original consumer. Each chapter takes two
 * disk entries, both keyed by book and chapter id: the content under the bare key and the rest of
 * the model under key plus "_model".
 */
package com.valvovia.readbook.pipeline

import com.valvovia.readbook.data.entities.Chapter
import com.valvovia.readbook.data.entities.ChapterInfo
import logger.SwLogger

/**
 * 读缓存
 */
@Suppress("UNCHECKED_CAST")
class DiskChapterProducer(private val nextProducer: DataProducer<ChapterInfo?>?) : DataProducer<ChapterInfo?> {

    override fun produce(context: FetchContext, consumer: DataConsumer<ChapterInfo?>) {
        // With readEnabled false the cache read is skipped, but a fetched result can still be
        // written if writeEnabled is true.
        val data = if (context.readEnabled) DiskCacheAccess.load(context.chapter) else null
        if (data != null) {
            SwLogger.debug("ChapterDataFetcher", "Disk Produce: ${context.book.mId}, ${context.chapter.chapterId}")
            context.source = 1
            consumer.consume(context, data)
            return
        }
        nextProducer?.produce(context, DiskConsumer(consumer))
    }

    class DiskConsumer(private val nextConsumer: DataConsumer<ChapterInfo?>) :
        DataConsumer<ChapterInfo?> {
        /**
         * Null results and writeEnabled false skip the save, but the data is always forwarded to
         * the wrapped consumer.
         */
        override fun consume(context: FetchContext, data: ChapterInfo?) {
            if (context.writeEnabled && data != null) {
                SwLogger.debug("ChapterDataFetcher", "Disk Consume: ${context.book.mId}, ${context.chapter.chapterId}")
                DiskCacheAccess.save(context.chapter, data)
            }
            nextConsumer.consume(context, data)
        }
    }
    companion object DiskCacheAccess {
        fun save(chapter: Chapter, chapterInfo: ChapterInfo) {
            val key = ChapterDataFetcher.chapterKey(bookId = chapter.bookId, chapter.chapterId)
            chapterInfo.clearDisposableData()
            BookDiskHelp.writeChapterContent(key, chapterInfo.content)
            // The stored model is a copy with empty content and pageMap, since the content already
            // lives in its own entry.
            BookDiskHelp.writeChapterInfo(
                "${key}_model",
                chapterInfo.copy(content = "", pageMap = "")
            )

        }

        fun load(chapter: Chapter):ChapterInfo? {
            val key = ChapterDataFetcher.chapterKey(bookId = chapter.bookId, chapter.chapterId)
            val content = BookDiskHelp.readContent(key)
            // Both entries must exist; a missing content or model entry counts as a miss, and load
            // then puts the content back into the model.
            if (content == null) { return null }
            val info = BookDiskHelp.readChapterInfo("${key}_model")
            if (info == null) { return null }
            info.content = content
            return info
        }
    }
}
