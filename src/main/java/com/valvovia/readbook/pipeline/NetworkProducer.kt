/*
 * Final stage of the chapter-content chain: it fetches a chapter over the network, decrypts it and
 * hands it, or null, to the consumer. Each request makes a random 16-character key, sends it
 * RSA-encrypted as the sign parameter, and AES-decrypts the returned content with that same key.
 * produce sets context.source to 2 on success and to -1 when no data came back, and it turns
 * writing off for locked content. The companion's fetchChapterInfo runs the same request outside
 * the chain for bulk prefetch, and every request blocks the calling thread.
 */
package com.valvovia.readbook.pipeline

import app.api.BookApi
import com.valvovia.readbook.data.entities.ChapterInfo
import com.valvovia.util.KeyStoreCipher
import com.welbefen.network.BaseModel
import com.welbefen.network.RetrofitManager
import kotlinx.coroutines.runBlocking
import logger.SwLogger

/**
 * 纯网络获取章节内容的流水线节点
 */
class NetworkProducer : DataProducer<ChapterInfo?> {

    override fun produce(context: FetchContext, consumer: DataConsumer<ChapterInfo?>) {
        // If allowRetry is false, the network is skipped and the consumer gets null with source
        // -1.
        val chapterInfo = if (context.allowRetry) {
            fetchChapterInfoFor(context)
        } else {
            null
        }
        if (chapterInfo != null) {
            // 来源：网络
            context.source = 2
            emitFromNetwork(context, consumer, chapterInfo)
        } else {
            // 无数据
            context.source = -1
            consumer.consume(context, null)
        }
    }

    private fun emitFromNetwork(
        context: FetchContext,
        consumer: DataConsumer<ChapterInfo?>,
        chapterInfo: ChapterInfo
    ) {
        SwLogger.debug(
            "ChapterDataFetcher",
            "Network Produce: " + context.book.mId + ", " + context.chapter.chapterId
        )
        // 章节内容被锁时不再允许写入
        context.writeEnabled = !chapterInfo.isContentLock && context.writeEnabled
        // The consumer sees the adjusted writeEnabled, so later stages can skip saving locked
        // content.
        consumer.consume(context, chapterInfo)
    }

    companion object {
        fun fetchChapterInfo(bookId: Long, chapterId: Long): ChapterInfo? {
            // A new key is made for each request and must reach decryptAes unchanged, because the
            // server's content is decrypted with it.
            val key = KeyStoreCipher.randomString(16)
            val sign = KeyStoreCipher.encryptRsa(key)
            val chapterInfo =
                requestChapterInfo(null, bookId, chapterId, key, sign)?.data ?: return null
            // 结果数据解密
            chapterInfo.content = KeyStoreCipher.decryptAes(chapterInfo.content, key)
            return chapterInfo
        }

        /**
         * Same request and decryption as fetchChapterInfo, but the ids are taken from the pipeline
         * context.
         */
        private fun fetchChapterInfoFor(context: FetchContext): ChapterInfo? {
            val bookId = context.book.mId
            val chapterId = context.chapter.chapterId
            val key = KeyStoreCipher.randomString(16)
            val sign = KeyStoreCipher.encryptRsa(key)
            val chapterInfo =
                requestChapterInfo(context, bookId, chapterId, key, sign)?.data ?: return null
            // 结果数据解密
            chapterInfo.content = KeyStoreCipher.decryptAes(chapterInfo.content, key)
            return chapterInfo
        }

        private fun requestChapterInfo(
            context: FetchContext?,
            bookId: Long,
            chapterId: Long,
            key: String,
            sign: String
        ): BaseModel<ChapterInfo>? {
            // produce is not a suspend call, so the request blocks its (background) thread.
            val reponse = runBlocking { RetrofitManager.syncRequest(
                BookApi::class.java,
                { it.getChapterContent(bookId, chapterId, sign) },
                {
                    it.data
                    it
                },
                {
                    // Logs the server's code and message and returns null, so callers treat a
                    // refused request like a missing chapter.
                    val msg = "getChapterContent failed: $bookId, $chapterId，${it.code}, ${it.msg}"
                    SwLogger.error("ChapterDataFetcher", msg)
                    null
                },
                onError = {
                    val msg = "getChapterContent error: $bookId, $chapterId，$it"
                    SwLogger.error("ChapterDataFetcher", msg)
                    null
                }
            ) }
            // Null after a failure or error; a model with null data is handled the same way by
            // callers through ?.data ?: return null.
            return reponse
        }
    }
}
