/*
 * Declares storage for track records: listing, inserting, counting, and deleting the oldest or
 * chosen ids.
 */
package com.valvovia.readbook.data.dao

import track.TrackRecord

interface TrackDao {

    fun getAll(): List<TrackRecord>

    fun insert(track: TrackRecord)

    fun count(): Int?

    fun deleteOldest(n: Int)

    fun deleteByIds(vararg ids: Long)

    fun deleteByIdList(ids: List<Long>)
}
