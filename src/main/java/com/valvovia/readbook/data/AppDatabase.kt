/*
 * Declares the app's Room database, with five entity tables at schema version 3, and builds it
 * with migrations. Each migration adds one nullable TEXT column to Book. A database at version 1
 * is upgraded through both steps in order.
 */
package com.valvovia.readbook.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.valvovia.readbook.data.dao.BookDao
import com.valvovia.readbook.data.dao.ShelfDao
import com.valvovia.readbook.data.dao.TrackDao
import com.valvovia.readbook.data.entities.Book
import com.valvovia.readbook.data.entities.Chapter
import com.valvovia.readbook.data.entities.LibsItem
import com.valvovia.readbook.data.entities.TimeSession
import track.TrackRecord

@Database(
    entities = [
        Chapter::class, Book::class, LibsItem::class,
        TimeSession::class, TrackRecord::class],
    version = 3
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun bookDao(): BookDao
    abstract fun shelfDao(): ShelfDao
    abstract val readRecordDao: TrackDao

    companion object Factory {
        private fun getRoomDatabase(ctx: Context): AppDatabase {
            val dbBuilder = Room.databaseBuilder(
                ctx, AppDatabase::class.java, "Yaread.db"
            )
            // Room otherwise rejects queries made on the main thread.
            dbBuilder.allowMainThreadQueries()
            // Both migrations are registered so that a version 1 or 2 file reaches version 3
            // without data loss.
            dbBuilder.addMigrations(migration1To2, migration2To3)
            return dbBuilder.build()
        }

        fun createDatabase(ctx: Context): AppDatabase {
            return getRoomDatabase(ctx)
        }

        val migration1To2 = Migration1To2()

        class Migration1To2 : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE Book ADD COLUMN discountInfo TEXT NULL")
            }
        }

        val migration2To3 = Migration2To3()

        class Migration2To3 : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE Book ADD COLUMN limitFreeInfo TEXT NULL")
            }
        }
    }
}
