/*
 * Reports SDK extension levels and returns 0 where the platform is too old to ask. Each
 * SdkExtensions call sits in a nested object marked with the API level it needs, and the outer
 * getter checks SDK_INT before touching that object.
 */
package app.adservices

import android.os.Build
import android.os.ext.SdkExtensions
import androidx.annotation.RequiresApi

object SdkVersion {

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    object AdServicesExtensionVersion {
        val extensionVersion: Int
            get() = SdkExtensions.getExtensionVersion(SdkExtensions.AD_SERVICES)
    }


    val adServicesExtensionVersion: Int
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            AdServicesExtensionVersion.extensionVersion
        } else {
            0
        }

    @RequiresApi(Build.VERSION_CODES.S)
    object Sdk31ExtensionVersion {
        val extensionVersion: Int
            get() = SdkExtensions.getExtensionVersion(Build.VERSION_CODES.S)
    }

    val sdk31ExtensionVersion: Int
        get() = when (Build.VERSION.SDK_INT) {
            Build.VERSION_CODES.S, Build.VERSION_CODES.S_V2 -> {
                Sdk31ExtensionVersion.extensionVersion
            }
            else -> {
                0
            }
        }
}
