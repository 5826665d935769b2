/*
 * Runs an ad-services factory with a context and returns null when its classes are missing at
 * runtime, logging the SDK 31 extension version.
 */
package app.adservices

import android.content.Context
import android.util.Log

object AdServicesLoader {

    fun <T> callSafely(context: Context, tag: String, manager: (Context) -> T): T? {
        return try {
            manager.invoke(context)
        } catch (cnfe: NoClassDefFoundError) {
            Log.d(tag, "Unable to find adservices code, check manifest for uses-library tag, versionS=${SdkVersion.sdk31ExtensionVersion}")
            null
        }
    }

}
