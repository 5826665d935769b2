/*
 * Stores tracking records as JSON strings keyed by Long ids, with counting, reading and removal.
 */
package com.valvovia.tracker

interface TrackStorage {
    fun count(): Int
    fun saveOneJson(id: Long, json: String)
    fun getAllJson(callback: (List<Long>, String) -> Unit)
    fun remove(id: Long)
    fun removeLastN(n: Int)
    fun removeAll(ids: List<Long>)

}
