/*
 * Keeps the book record and disk layers keyed to the logged-in user. On login both are switched to
 * the user's uid. On logout the records are reset, chapter fetching is cancelled and the disk
 * layer's user id is set to -1L.
 */
package com.valvovia.canread.component

import android.content.Context
import com.valvovia.readbook.pipeline.BookDiskHelp
import com.valvovia.readbook.pipeline.BookRecordManager
import com.valvovia.readbook.pipeline.ChapterDataFetcher
import com.valvovia.user.LoginInfo
import startup.StartupTask
import startup.StartupTaskBuilder

class BookCacheComponent : ComponentBase() {


    override fun loginTask(loginInfo: LoginInfo): StartupTask<Unit>? {
        // No onMainThread or isAsync arguments, so the builder defaults apply.
        return StartupTaskBuilder.create(BookCacheComponent::class.java.canonicalName + ":login") {
            restoreUserBooks(loginInfo, it)
        }
    }

    override fun logoutTask(): StartupTask<Unit>? {
        return StartupTaskBuilder.create(BookCacheComponent::class.java.canonicalName + ":logout") {
            clearBookCaches(it)
        }
    }

    companion object {
        /**
         * login
         */
        @JvmStatic
        fun restoreUserBooks(loginInfo: LoginInfo, context: Context) {
            // The record manager is switched before the disk helper gets the same uid.
            BookRecordManager.switchUser(loginInfo.uid)
            BookDiskHelp.setUserId(loginInfo.uid)
        }

        /**
         * logout
         */
        @JvmStatic
        fun clearBookCaches(context: Context) {
            BookRecordManager.resetRecord()
            // The chapter pipeline is cancelled after the records are reset and before the disk
            // user id is cleared.
            ChapterDataFetcher.cancelPipeline()
            // -1L is the id this code sets on logout, replacing the previous user's uid in
            // BookDiskHelp.
            BookDiskHelp.setUserId(-1L)
        }
    }

}
