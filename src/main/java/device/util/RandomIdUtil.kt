package device.util

import android.content.Context
import java.util.UUID

object RandomIdUtil {
    /** A new random device id (the caller stores it). */
    @JvmStatic
    fun getRandomId(context: Context): String = UUID.randomUUID().toString()
}
