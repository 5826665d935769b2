package device

import java.security.MessageDigest

object HexUtils {
    /** Lower-case hex of the MD5 digest of data. */
    @JvmStatic
    fun md5Hex(data: ByteArray): String =
        MessageDigest.getInstance("MD5").digest(data).joinToString("") { "%02x".format(it) }
}
