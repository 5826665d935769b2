/*
 * Loads chapter lists and chapter content for books, combining network requests with memory and
 * disk caches. Chapter content goes through a producer chain built once (memory, then disk, then
 * network), and the result reaches a callback together with a source code. Chapter lists are
 * requested from the network first; if that fails, they come from a three-book LRU memory cache or
 * a disk copy. A bulk prefetch downloads uncached chapters one at a time and reports progress and
 * the final state through two LiveData fields. It saves the ids that failed in preferences, and
 * getBatchChapters later rebuilds the list from those ids.
 */
package com.valvovia.readbook.pipeline

import android.util.Log
import androidx.collection.LruCache
import androidx.lifecycle.MutableLiveData
import app.account.AppPreferences
import app.api.BookApi
import com.valvovia.readbook.ReadBookSource
import com.valvovia.readbook.data.entities.Book
import com.valvovia.readbook.data.entities.Chapter
import com.valvovia.readbook.data.entities.ChapterInfo
import com.valvovia.util.KeyStoreCipher
import com.welbefen.network.RetrofitManager
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 章节数据流水线获取
 */
object ChapterDataFetcher {

    /**
     * 获取进度
     */
    val progress = MutableLiveData<FetchProgress>()

    /**
     * 是否正在工作
     */
    val fetching = AtomicBoolean(false)

    /**
     * 章节列表获取结果
     */
    val chapterListResult = MutableLiveData<ChapterListState>()

    /**
     * 内存缓存
     */
    private val memoryCache = LruCache<Long, List<Chapter>>(3)

    /**
     * 从网络、缓存获取数据，并进一步缓存
     */
    private val pipeline = MemoryChapterProducer(DiskChapterProducer(NetworkProducer()))

    /**
     * 根据 ids 批量下载章节
     */
    fun prefetchChapters(bookId: Long, chapterList: List<Chapter>, isFromDetail: Boolean) {
        // A call that overlaps a running prefetch returns at once and posts nothing; only the end
        // of this method clears the flag again.
        if (!fetching.compareAndSet(false, true)) return
        val totalSize = chapterList.size
        // The first progress event reports every chapter as still remaining, with chapterId 0
        // because no chapter has been handled yet.
        progress.postValue(FetchProgress(totalSize, totalSize, 0))
        // 先取边缘，以防真取完后 chapterList 被清空
        val startIndex = chapterList.firstOrNull()?.index ?: 0
        val endIndex = chapterList.lastOrNull()?.index ?: 0
        // 直接在传入的列表上移除已完成的章节
        val allChapters = chapterList as ArrayList<Chapter>
        val iterator = allChapters.iterator()
        while (iterator.hasNext()) {
            val chapter = iterator.next()
            // A chapter that is already cached is not downloaded again, but it is still removed
            // and counted below as done.
            if (!isChapterCached(chapter)) {
                // 网络错误则跳过不下载
                val chapterInfo =
                    NetworkProducer.fetchChapterInfo(bookId, chapter.chapterId) ?: continue
                // 缓存用 Chapter 的 bookId！
                DiskChapterProducer.save(chapter, chapterInfo)
                // The memory cache is keyed the same way as the disk save, using the chapter's own
                // bookId.
                MemoryChapterProducer.store(chapter.bookId, chapter.chapterId, chapterInfo)
            }
            // Only cached or successfully saved chapters get here; a failed network fetch takes
            // the continue above, so that chapter stays in the list.
            iterator.remove()
            // currentSize is the number of chapters left; with 10 chapters, it is 7 after the
            // third removal.
            progress.postValue(FetchProgress(totalSize, allChapters.size, chapter.chapterId))
        }
        // 整本下载完成的处理
        if (allChapters.isEmpty()) {
            // When every chapter is done, the pending unlock state is cleared and the result
            // reports isDone true.
            AppPreferences.setWaitUnlockBookId(0L)
            AppPreferences.waitUnlockChapterIds = ""
            chapterListResult.postValue(ChapterListState(true, isFromDetail, startIndex, endIndex))
        } else {
            // 保存未下载成功的章节 id
            AppPreferences.waitUnlockChapterIds = chapterList.joinToString(",", transform = {
                it.chapterId.toString()
            })
            // Here the list holds only the failed chapters, so with ids 12 and 15 left the
            // preference becomes "12,15".
            chapterListResult.postValue(ChapterListState(false, isFromDetail, startIndex, endIndex))
        }
        fetching.set(false)
    }

    /**
     * Disk cache key for one chapter; for example, book 5 and chapter 42 give "5_42".
     */
    fun chapterKey(bookId: Long, chapterId: Long): String {
        return "${bookId}_${chapterId}"
    }

    /**
     * Uses setValue, so it must run on the main thread.
     */
    fun clearLiveData() {
        progress.value = null
        chapterListResult.value = null
    }

    /**
     * Only the memory stage is cleared; disk copies stay.
     */
    fun cancelPipeline() {
        MemoryChapterProducer.clearAll()
    }

    /**
     * 获取章节内容，会有根据网络请求备份的过程
     */
    fun fetchChapterInfo(
        readBookSource: ReadBookSource,
        book: Book,
        chapter: Chapter,
        success: (ChapterInfo?, Int) -> Unit
    ) {
        // The disk copy counts as current only if it was modified at or after the chapter's
        // updateTimeTamp; an older copy forces a reload.
        val isCached =
            BookDiskHelp.getModifiedTime(chapterKey(book.mId, chapter.chapterId)) >= chapter.updateTimeTamp
        val context = FetchContext(
            readBookSource,
            book,
            chapter
        ).apply {
            // 缓存则从缓存加载
            readEnabled = !chapter.isContentLock && isCached
            // Locked chapters are never written to the cache.
            writeEnabled = !chapter.isContentLock
        }
        // The producer chain ends by calling the callback, which passes on the content and
        // context.source.
        pipeline.produce(context, ChapterInfoCallback(success))
    }

    class ChapterInfoCallback(private val success: (ChapterInfo?, Int) -> Unit) :
        DataConsumer<ChapterInfo?> {

        override fun consume(context: FetchContext, data: ChapterInfo?) {
            // The source is set by whichever stage produced the data, for example 2 for network
            // and -1 for no data.
            success(data, context.source)
        }
    }

    /**
     * 获取章节列表，并为每个章节设置书籍 id 和索引
     */
    suspend fun fetchChapterList(bookId: Long, readMemFirst: Boolean): List<Chapter>? {
        val chapterList = realFetchChapterList(bookId, readMemFirst)
        if (chapterList.isNullOrEmpty()) return null
        var index = 0
        // Indexes start at 0 in list order and are rewritten on every call, including for lists
        // served from cache.
        for (chapter in chapterList) {
            chapter.bookId = bookId
            chapter.index = index
            index++
        }
        return chapterList
    }

    /**
     * 直接从网络获取章节列表
     */
    suspend fun fetchListFromNet(bookId: Long): ArrayList<Chapter>? {
        // The success handler returns the whole model, while failure and error handlers log and
        // yield null.
        RetrofitManager.syncRequest(
            BookApi::class.java,
            {
                it.getChapterList(bookId)
            },
            {
                it
            },
            {
                Log.e("ChapterDataFetcher", "getChapterList failed, ${it.code}, ${it.msg}")
                null
            },
            onError = {
                Log.e("ChapterDataFetcher", "getChapterList error, $it")
                null
            }
        ).let {
            if (it != null) {
                // Returns the payload, which can itself be null even when the request succeeded.
                return it.data
            }
        }
        return null
    }

    /**
     * 获取待解锁的章节
     */
    suspend fun getBatchChapters(bookId: Long): ArrayList<Chapter>? {
        if (bookId <= 0) {
            return null
        }
        val chapterList = fetchChapterList(bookId, false)
        if (chapterList != null && chapterList.isNotEmpty()) {
            val waitUnlockChapterIds = try {
                // If any id fails to parse, the whole list becomes null and the method returns
                // null.
                AppPreferences.waitUnlockChapterIds.split(',').map { it.toLong() }
            } catch (e: Exception) {
                null
            }
            if (waitUnlockChapterIds.isNullOrEmpty()) {
                return null
            }
            val batchChapterList = ArrayList<Chapter>()
            // Output follows chapter-list order, not the saved id order; an id listed twice adds
            // its chapter twice.
            for (chapter in chapterList) {
                for (chapterId in waitUnlockChapterIds) {
                    if (chapter.chapterId == chapterId) {
                        batchChapterList.add(chapter)
                    }
                }
            }
            return batchChapterList
        }
        return null
    }

    /**
     * Book-level list key, hashed with md5 and separate from the per-chapter chapterKey format.
     */
    private fun bookCacheKey(bookId: Long): String {
        return KeyStoreCipher.md5(bookId.toString())
    }

    fun isChapterCached(chapter: Chapter): Boolean {
        return BookDiskHelp.isCached(chapterKey(chapter.bookId, chapter.chapterId))
    }

    /**
     * 获取章节数据
     *
     * @param readMemFirst 是否先读内存缓存
     */
    private suspend fun realFetchChapterList(bookId: Long, readMemFirst: Boolean): List<Chapter>? {
        // Reading memory first saves a request; otherwise the network is tried first, and memory
        // and then disk are only fallbacks.
        if (readMemFirst) {
            val chapterListKey = memoryCache.get(bookId)
            if (!chapterListKey.isNullOrEmpty()) {
                return chapterListKey
            }
        }
        val bookKey = bookCacheKey(bookId)
        //先请求网络数据
        val response = fetchListFromNet(bookId)
        if (!response.isNullOrEmpty()) {
            // A fresh network list refreshes both the memory and disk caches before it is
            // returned.
            memoryCache.put(bookId, response)
            BookDiskHelp.writeChapterList(bookKey, response)
            return response
        }
        // Memory is checked here only if it was not already checked at the top.
        if (!readMemFirst) {
            val chapterListKey = memoryCache.get(bookId)
            if (!chapterListKey.isNullOrEmpty()) {
                return chapterListKey
            }
        }
        return BookDiskHelp.readChapterList(bookKey)
    }

    fun saveChaptersToDisk(book: Book, chapters: List<Chapter>) {
        // Uses the same hashed key that realFetchChapterList reads from disk.
        BookDiskHelp.writeChapterList(bookCacheKey(book.mId), chapters)
    }

    /**
     * isDone is true only when no requested chapter failed; the indexes are those of the first and
     * last chapter of the original request.
     */
    class ChapterListState(
        val isDone: Boolean,
        val isFromDetail: Boolean,
        val startIndex: Int,
        val endIndex: Int
    )

    /**
     * currentSize counts chapters still left, not chapters finished.
     */
    class FetchProgress(
        val totalSize: Int,
        val currentSize: Int,
        val chapterId: Long
    )
}
