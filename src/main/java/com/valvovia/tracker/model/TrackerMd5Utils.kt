package com.valvovia.tracker.model

import com.valvovia.tracker.Hex
import java.security.MessageDigest

object TrackerMd5Utils {
    /** MD5 of the bytes as 32 lowercase hex digits. */
    @JvmStatic
    fun encode(data: ByteArray): String =
        Hex.encodeHexString(MessageDigest.getInstance("MD5").digest(data))
}
