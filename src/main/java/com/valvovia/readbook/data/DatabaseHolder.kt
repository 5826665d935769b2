/*
 * Keeps one lazily built AppDatabase for the application context, created on the first getDatabase
 * call.
 */
package com.valvovia.readbook.data

import com.blankj.utilcode.util.Utils

object DatabaseHolder {

    private val DATABASE by lazy {
        AppDatabase.createDatabase(Utils.getApp())
    }

    fun getDatabase(): AppDatabase {
        return DATABASE
    }
}
