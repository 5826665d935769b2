package com.welbefen.atom.meta

import android.content.Context
import android.content.pm.PackageManager

/** The app id and channel version the manifest's application meta-data gives the common params. */
class AtomMetaLoader private constructor(@JvmField val appId: String?, @JvmField val cv: String?) {
    companion object {
        @JvmStatic
        fun load(context: Context): AtomMetaLoader {
            val meta = try {
                context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
            } catch (e: Exception) {
                null
            }
            return AtomMetaLoader(meta?.get("ATOM_APP_ID")?.toString(), meta?.get("ATOM_CV")?.toString())
        }
    }
}
