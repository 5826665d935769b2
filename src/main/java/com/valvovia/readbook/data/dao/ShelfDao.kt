/*
 * Declares per-user shelf storage; the default methods build removal and replacement out of the
 * abstract calls.
 */
package com.valvovia.readbook.data.dao

import com.valvovia.readbook.data.entities.LibsItem

interface ShelfDao {
    fun getShelfPage(userId: Long, page: Long): List<LibsItem>
    suspend fun insertAll(novels: List<LibsItem>)
    suspend fun clearShelf(userId: Long)
    suspend fun removeBook(userId: Long, bookId: Long)
    suspend fun deleteData(userId: Long, novels: List<LibsItem>) {
        novels.forEach { removeBook(userId, it.bookId) }
    }

    suspend fun updateData(userId: Long, novels: List<LibsItem>) {
        // Clearing before inserting makes the list replace the user's whole shelf rather than
        // merge into it.
        clearShelf(userId)
        insertAll(novels)
    }
}
