/*
 * Reads the app's version name and the advertising ID, returning an empty string when either
 * lookup throws.
 */
package device.util

import android.content.Context
import android.content.pm.PackageManager
import com.google.android.gms.ads.identifier.AdvertisingIdClient

object AppInfo {

@JvmStatic
fun getVersionName(context: Context): String? {
    return try {
        context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_META_DATA).versionName
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

@JvmStatic
fun getAdvertisingId(context: Context): String {
    // A failed lookup becomes null here, and a null info or a null id yields an empty string.
    val adInfo: AdvertisingIdClient.Info? = try {
        AdvertisingIdClient.getAdvertisingIdInfo(context)
    } catch (e: Exception) {
        null
    }
    return adInfo?.id ?: ""
}
}
