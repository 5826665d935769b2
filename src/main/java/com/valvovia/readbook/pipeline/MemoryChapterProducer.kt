/*
 * The in-memory counterpart of the disk stage. On a hit from an LRU cache it sets context.source
 * to 0 and goes straight to the consumer. On a miss it calls the next producer with a
 * MemoryConsumer, which stores non-null results before forwarding them. The companion object holds
 * the cache, so all instances share it, and entries are keyed by ChapterDataFetcher.chapterKey.
 */
package com.valvovia.readbook.pipeline

import androidx.collection.LruCache
import com.valvovia.readbook.data.entities.ChapterInfo
import logger.SwLogger

/**
 * 读缓存
 */
@Suppress("UNCHECKED_CAST")
class MemoryChapterProducer(private val nextProducer: DataProducer<ChapterInfo?>?) : DataProducer<ChapterInfo?> {

    override fun produce(context: FetchContext, consumer: DataConsumer<ChapterInfo?>) {
        val data = if (context.readEnabled) MemoryCacheAccess.fetch(context.book.mId,context.chapter.chapterId) else null
        if (data != null) {
            SwLogger.debug("ChapterDataFetcher", "Memory Produce: ${context.book.mId}, ${context.chapter.chapterId}")
            context.source = 0
            consumer.consume(context, data)
            return
        }
        nextProducer?.produce(context, MemoryConsumer(consumer))
    }

    class MemoryConsumer(private val nextConsumer: DataConsumer<ChapterInfo?>) :
        DataConsumer<ChapterInfo?> {
        override fun consume(context: FetchContext, data: ChapterInfo?) {
            if (context.writeEnabled && data != null) {
                SwLogger.debug("ChapterDataFetcher", "Memory Consume: ${context.book.mId}, ${context.chapter.chapterId}")
                MemoryCacheAccess.store(context.book.mId, context.chapter.chapterId, data)
            }
            nextConsumer.consume(context, data)
        }
    }
    companion object MemoryCacheAccess {
        /**
         * LruCache counts each entry as size 1 by default, so at most 50 chapters are kept and
         * adding a 51st evicts the least recently used one.
         */
        private val memoryCache = LruCache<String, ChapterInfo>(50)

        fun clearAll() {
            memoryCache.evictAll()
        }

        fun store(bookId: Long,chapterId: Long, chapterInfo: ChapterInfo) {
            val key = ChapterDataFetcher.chapterKey(bookId, chapterId)
            memoryCache.put(key, chapterInfo)
        }

        fun fetch(bookId: Long, chapterId: Long):ChapterInfo? {
            val key = ChapterDataFetcher.chapterKey(bookId, chapterId)
            return memoryCache.get(key)
        }
    }
}
