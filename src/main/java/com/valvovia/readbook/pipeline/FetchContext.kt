/*
 * Holds per-request state shared by every stage of a chapter fetch: the book and chapter, fields
 * copied from the read source, flags for cache reads, writes and retries, and where the data was
 * served from.
 */
package com.valvovia.readbook.pipeline

import com.valvovia.readbook.ReadBookSource
import com.valvovia.readbook.data.entities.Book
import com.valvovia.readbook.data.entities.Chapter

class FetchContext(readBookSource: ReadBookSource?, val book: Book, val chapter: Chapter) {
    val sourceId: String? = readBookSource?.mallId
    val sourceName: String? = readBookSource?.tabId
    val sourceGroup: String? = readBookSource?.tabName
    val sourceHost: String? = readBookSource?.readEntrance
    var readEnabled = true
    var writeEnabled = true
    var allowRetry = true
    // 0 = memory, 1 = disk, 2 = default (not served from a cache)
    var source: Int = 2
}
