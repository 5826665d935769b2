package device.util

import android.content.Context
import android.content.pm.PackageManager
import com.google.android.gms.ads.identifier.AdvertisingIdClient

fun Context.getVersionName(): String? {
    return try {
        packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA).versionName
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

fun getAdvertisingId(context: Context): String {
    val adInfo: AdvertisingIdClient.Info? = try {
        AdvertisingIdClient.getAdvertisingIdInfo(context)
    } catch (e: Exception) {
        null
    }
    return adInfo?.id ?: ""
}
