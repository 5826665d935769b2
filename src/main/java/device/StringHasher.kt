package device

object StringHasher {
    /** MD5 hex of value, read backwards; "" for a null or empty value. */
    @JvmStatic
    fun hashReversed(value: String?): String =
        if (value.isNullOrEmpty()) "" else HexUtils.md5Hex(value.toByteArray()).reversed()
}
