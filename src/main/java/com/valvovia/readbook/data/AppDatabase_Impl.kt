/*
 * Implements the Room database by hand. It builds the version 3 schema from fixed CREATE
 * statements, hands out one lazily made DAO per type, and wires invalidation tracking to five
 * table names. When Room opens the database it calls createOpenDelegate. Then createAllTables runs
 * each statement in TABLES on a new database, dropAllTables drops each name in NAMES, and onOpen
 * starts the invalidation tracker on the open connection. Dropping, tracking and clearing all read
 * NAMES, so a table added to TABLES but not to NAMES would be neither tracked, cleared nor
 * dropped.
 */
package com.valvovia.readbook.data

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.sqlite.SQLiteConnection
import com.valvovia.readbook.data.dao.BookDao
import com.valvovia.readbook.data.dao.BookDaoImpl
import com.valvovia.readbook.data.dao.ShelfDao
import com.valvovia.readbook.data.dao.ShelfDaoImpl
import com.valvovia.readbook.data.dao.TrackDao
import com.valvovia.readbook.data.dao.TrackDaoImpl

/**
 * The Room implementation of AppDatabase (what Room's compiler would generate): the schema of
 * version 3 and the DAO instances. Room.databaseBuilder finds it by the name AppDatabase_Impl.
 */
class AppDatabase_Impl : AppDatabase() {
    /**
     * Each DAO is built once, on first use, and bound to this database, so repeated bookDao()
     * calls return the same instance.
     */
    private val bookDaoImpl by lazy { BookDaoImpl(this) }
    private val shelfDaoImpl by lazy { ShelfDaoImpl(this) }
    private val trackDaoImpl by lazy { TrackDaoImpl(this) }

    override fun bookDao(): BookDao = bookDaoImpl
    override fun shelfDao(): ShelfDao = shelfDaoImpl
    /**
     * Exposed as a property, unlike bookDao and shelfDao, but backed the same lazy way.
     */
    override val readRecordDao: TrackDao
        get() = trackDaoImpl

    override fun createOpenDelegate(): RoomOpenDelegate =
        object : RoomOpenDelegate(3, IDENTITY, IDENTITY) {
            override fun createAllTables(connection: SQLiteConnection) {
                // Statements run in TABLES order. Each uses IF NOT EXISTS, so a table already
                // present is left as it is.
                TABLES.forEach { exec(connection, it) }
            }

            override fun dropAllTables(connection: SQLiteConnection) {
                // IF EXISTS keeps a missing table from failing the drop, and the backticks quote
                // each name.
                NAMES.forEach { exec(connection, "DROP TABLE IF EXISTS `$it`") }
            }

            // Nothing extra runs after creation or around migrations.
            override fun onCreate(connection: SQLiteConnection) {}
            override fun onOpen(connection: SQLiteConnection) {
                // Starts change tracking on this connection so that observers of the NAMES tables
                // are notified.
                internalInitInvalidationTracker(connection)
            }

            override fun onPreMigrate(connection: SQLiteConnection) {}
            override fun onPostMigrate(connection: SQLiteConnection) {}
            // Always reports the schema as valid; no column check against TABLES is made.
            override fun onValidateSchema(connection: SQLiteConnection) =
                ValidationResult(true, null)
        }

    /**
     * No shadow tables or view mappings are given, and every name in NAMES is tracked.
     */
    override fun createInvalidationTracker() =
        InvalidationTracker(this, emptyMap(), emptyMap(), *NAMES)

    override fun clearAllTables() {
        // false tells Room there are no foreign keys to handle; every table in NAMES is emptied.
        performClear(false, *NAMES)
    }

    /**
     * DDL needs only one step. The finally closes the statement even when prepare succeeds and
     * step throws.
     */
    private fun exec(connection: SQLiteConnection, sql: String) {
        val statement = connection.prepare(sql)
        try {
            statement.step()
        } finally {
            statement.close()
        }
    }

    private companion object {
        const val IDENTITY = "readbook-v3"
        /**
         * This array order is also the order in which tables are dropped.
         */
        val NAMES = arrayOf("chapter", "book", "shelf", "time_session", "track")
        /**
         * book is keyed by id, bookId and userId together, and shelf by bookId and userId, giving
         * one row per user and book. time_session ids come from AUTOINCREMENT.
         */
        val TABLES = listOf(
            "CREATE TABLE IF NOT EXISTS `chapter` (`chapterId` INTEGER NOT NULL, `index` INTEGER NOT NULL, `title` TEXT NOT NULL, `unlock` INTEGER NOT NULL, `price` INTEGER NOT NULL, `words` INTEGER NOT NULL, `createTimeTamp` INTEGER NOT NULL, `firstPublishTimeTamp` INTEGER NOT NULL, `updateTimeTamp` INTEGER NOT NULL, `unlockType` INTEGER NOT NULL, `originPrice` INTEGER NOT NULL, `discount` INTEGER NOT NULL, `isWaitFree` INTEGER NOT NULL, `isUpdate` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, PRIMARY KEY(`chapterId`))",
            "CREATE TABLE IF NOT EXISTS `book` (`title` TEXT, `coverUrl` TEXT, `description` TEXT, `uv` INTEGER NOT NULL, `pv` INTEGER NOT NULL, `isCollect` INTEGER NOT NULL, `id` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `penName` TEXT, `type` INTEGER NOT NULL, `tags` TEXT, `authorInfo` TEXT, `sort` INTEGER NOT NULL, `language` INTEGER NOT NULL, `channel` INTEGER NOT NULL, `wordNum` INTEGER NOT NULL, `chapterNum` INTEGER NOT NULL, `completed` INTEGER NOT NULL, `authorId` INTEGER NOT NULL, `rating` INTEGER NOT NULL, `businessName` TEXT, `bookStatus` INTEGER NOT NULL, `chargeType` INTEGER NOT NULL, `level` INTEGER NOT NULL, `rateChapters` INTEGER NOT NULL, `rateDate` INTEGER NOT NULL, `rateType` INTEGER NOT NULL, `startChargeChapter` INTEGER NOT NULL, `discountInfo` TEXT, `limitFreeInfo` TEXT, `createType` INTEGER NOT NULL, `status` INTEGER NOT NULL, `updateTime` TEXT, `novelRefreshRate` TEXT, `source` INTEGER NOT NULL, `isFree` INTEGER NOT NULL, `freeTime` INTEGER NOT NULL, `isWaitFree` INTEGER NOT NULL, `isLimitFree` INTEGER NOT NULL, `waitTime` INTEGER NOT NULL, `isBought` INTEGER NOT NULL, `createTimestamp` INTEGER NOT NULL, `updateTimestamp` INTEGER NOT NULL, `signedTimestamp` INTEGER NOT NULL, `isAdFree` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `lastCheckCount` INTEGER NOT NULL, `durChapterTitle` TEXT, `durChapterIndex` INTEGER NOT NULL, `durChapterId` INTEGER NOT NULL, `durChapterPos` INTEGER NOT NULL, `durChapterPages` INTEGER NOT NULL, `durChapterTime` INTEGER NOT NULL, `isReadFinish` INTEGER NOT NULL, PRIMARY KEY(`id`, `bookId`, `userId`))",
            "CREATE TABLE IF NOT EXISTS `shelf` (`bookId` INTEGER NOT NULL, `title` TEXT, `coverUrl` TEXT, `currentChapter` INTEGER NOT NULL, `totalChapter` INTEGER NOT NULL, `lastUpdateTime` INTEGER NOT NULL, `hasUnRead` INTEGER NOT NULL, `isFree` INTEGER NOT NULL, `freeTime` INTEGER NOT NULL, `isWaitFree` INTEGER NOT NULL, `waitTime` INTEGER NOT NULL, `discount` INTEGER NOT NULL, `isAdFree` INTEGER NOT NULL, `page` INTEGER NOT NULL, `hasMore` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `recommend` INTEGER NOT NULL, PRIMARY KEY(`bookId`, `userId`))",
            "CREATE TABLE IF NOT EXISTS `time_session` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookId` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `track` (`id` INTEGER NOT NULL, `content` TEXT, PRIMARY KEY(`id`))",
        )
    }
}
