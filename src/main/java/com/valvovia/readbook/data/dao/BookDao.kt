/*
 * Declares book storage keyed by user: a Flow observing a user's books, lookup, counting, inserts,
 * updates and deletion per user or entirely.
 */
package com.valvovia.readbook.data.dao

import com.valvovia.readbook.data.entities.Book
import kotlinx.coroutines.flow.Flow

interface BookDao {

    fun observeBooks(userId: Long): Flow<List<Book>>

    fun insert(vararg book: Book)

    fun deleteByUser(userId: Long)

    fun findBook(bookId: Long, userId: Long): Book?

    fun update(vararg book: Book)

    fun countByUser(userId: Long): Int?

    fun getFirstBook(): Book?

    fun getLatestId(): Long?

    suspend fun clearAll()
}
