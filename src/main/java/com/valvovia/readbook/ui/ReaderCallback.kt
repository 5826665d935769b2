/*
 * Declares what a reader needs from its host: chapter moves, the action menu, size changes, the
 * loading state, adding books to the library and the book source.
 */
package com.valvovia.readbook.ui

import com.valvovia.readbook.ReadBookSource
import com.valvovia.readbook.data.entities.Book
import com.welbefen.util.ProguardDefense

interface ReaderCallback : ProguardDefense {

    fun changeToNextOrPrev(isNext: Boolean)

    fun showActionMenu()

    fun readerViewSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int)

    fun showLoad()

    fun closeLoad()

    fun addToLib(back: () -> Unit, from: String)

    /**
     * Suspends until the books are handled and reports the outcome as a Boolean.
     */
    suspend fun allAddToLib(datas: List<Book>, from: String) : Boolean

    fun readBookSourceProvider(): ReadBookSource
}
