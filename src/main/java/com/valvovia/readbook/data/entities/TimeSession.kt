package com.valvovia.readbook.data.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A reading time span of one book (table `time_session`). */
@Entity(tableName = "time_session")
data class TimeSession(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val bookId: Long = 0,
    val startTime: Long = 0,
    val endTime: Long = 0,
)
