/*
 * Turns bytes into lowercase hex text, two characters per byte, high nibble first.
 */
package com.valvovia.tracker

object Hex {
    private val DIGITS = "0123456789abcdef".toCharArray()

    /** Two lowercase hex digits per byte. */
    @JvmStatic
    fun encodeHexString(data: ByteArray): String {
        val out = CharArray(data.size * 2)
        for (i in data.indices) {
            // Masking with 0xff maps a negative byte such as -1 to 255, which becomes ff.
            val v = data[i].toInt() and 0xff
            out[i * 2] = DIGITS[v ushr 4]
            out[i * 2 + 1] = DIGITS[v and 0x0f]
        }
        return String(out)
    }
}
