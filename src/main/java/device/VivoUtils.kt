package device

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

object VivoUtils {
    /** True on vivo devices without the location permission, which they ask for to read Wi-Fi ids. */
    @JvmStatic
    fun checkVivoPermission(context: Context): Boolean =
        Build.MANUFACTURER.equals("vivo", ignoreCase = true) &&
            context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
}
