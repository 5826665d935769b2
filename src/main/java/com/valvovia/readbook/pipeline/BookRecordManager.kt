/*
 * Stores per-user book reading records in the database through bookDao, and caches the user id,
 * the last saved book id and the record count in memory. saveRecord runs on a background coroutine
 * under saveMutex, so concurrent saves run one at a time and each picks update or insert.
 * switchUser and resetRecord clear the cached values so they are rebuilt for the next user.
 */
package com.valvovia.readbook.pipeline

import com.valvovia.readbook.data.DatabaseHolder
import com.valvovia.readbook.data.entities.Book
import com.valvovia.readbook.help.coroutine.Coroutine
import com.valvovia.user.LoginStorage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object BookRecordManager {
    /**
     * -1 means no book has been saved in this session, so the next save has to look the book up in
     * the database.
     */
    private var currentBookId: Long = -1
    /**
     * -1 means unknown; the first insert loads the real count with countByUser.
     */
    private var recordCount: Int = -1
    private var userId: Long = -1
    private val saveMutex = Mutex()

    fun setUserId(vUserId: Long) {
        userId = vUserId
    }

    private fun getUserId(): Long {
        if (userId < 0) {
            userId = LoginStorage.getLoginUid()
        }
        return userId
    }

    suspend fun deleteAllRecords() {
        DatabaseHolder.getDatabase().bookDao().clearAll()
    }

    fun observeBooks(): Flow<List<Book>> = DatabaseHolder.getDatabase().bookDao().observeBooks(getUserId())

    /**
     * Passing the current uid again keeps the cached book id and count.
     */
    fun switchUser(uid: Long) {
        if (userId != uid) {
            userId = uid;
            currentBookId = -1
            recordCount = -1
        }
    }

    fun resetRecord() {
        // After a reset, getUserId reloads the uid from LoginStorage on its next call.
        setUserId(-1)
        currentBookId = -1
        recordCount = -1
    }

    fun saveRecord(book: Book) {
        Coroutine.launch(Coroutine.DEFAULT) { saveMutex.withLock {
            book.userId = getUserId()
            // If the book matches the last saved one, the database lookup is skipped and the row
            // is updated directly.
            if (currentBookId == book.mId
                || DatabaseHolder.getDatabase().bookDao().findBook(book.mId, getUserId()) != null
            ) {
                currentBookId = book.mId
                DatabaseHolder.getDatabase().bookDao().update(book)
            } else {
                // 之前没记录过这本书
                currentBookId = book.mId;
                DatabaseHolder.getDatabase().bookDao().insert(book)
                // For example, if countByUser returns 5 after this insert, recordCount becomes 5
                // and the next new book raises it to 6.
                if (recordCount < 0) {
                    recordCount = DatabaseHolder.getDatabase().bookDao().countByUser(getUserId()) ?: 0
                } else {
                    recordCount++
                }
                // Keep at most 100 records per user
                if (recordCount > 100) {
                    recordCount = 100
                    DatabaseHolder.getDatabase().bookDao().deleteByUser(getUserId())
                }
            }
        } }
    }

    /**
     * Falls back to the book passed in when no saved record exists for this user.
     */
    fun findSavedBook(book: Book): Book {
        return DatabaseHolder.getDatabase().bookDao().findBook(book.mId, getUserId()) ?: book
    }
}
