/*
 * Wraps one required book_id, which Gson serializes under that key.
 */
package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class BookUrgeParam(@SerializedName("book_id") val bookId: Long) : ProguardDefense
