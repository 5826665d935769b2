package com.valvovia.readbook.data.dao

import track.Track2

interface TrackDao {

    fun getAll(): List<Track2>

    fun insert(track: Track2)

    /**
     * The result is nullable, so callers must handle null before comparing it or doing arithmetic.
     */
    fun count(): Int?

    fun deleteOldest(n: Int)

    fun deleteByIds(vararg ids: Long)

    fun deleteByIdList(ids: List<Long>)
}
