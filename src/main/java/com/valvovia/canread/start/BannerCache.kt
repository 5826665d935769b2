/*
 * Stores the start-page banner as JSON under the preference key "KEY_BANNER" and gives the fixed
 * path of its image, banner.jpg, under the app's pictures files directory. saveBanner writes the
 * entry, getCachedBanner reads it back and clearBanner removes it. The other members deal with the
 * legacy storage permission and with opening this app's system settings screen.
 */
package com.valvovia.canread.start

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.core.app.ActivityCompat
import app.account.AppPreferences
import app.account.CacheManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.PermissionUtils
import com.valvovia.canread.net.service.BannerModel
import java.io.File

object BannerCache {

    /**
     * On API 28 and below this holds WRITE_EXTERNAL_STORAGE. Above that it is empty, so
     * hasStoragePermission passes no permissions at all.
     */
    val STORAGE_PERMISSIONS: Array<String> =
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        } else {
            arrayOf()
        }

    /**
     * Returns at once if the permission is already granted. With shouldToAppSetting, Android
     * reports no rationale both before the first request and after a permanent denial, so either
     * case opens the settings screen instead of the dialog.
     */
    fun requestPermission(
        context: Activity,
        permissions: String,
        reqCode: Int,
        shouldToAppSetting: Boolean = false
    ) {
        if (PermissionUtils.isGranted(permissions)) {
            return
        }
        if (shouldToAppSetting && !ActivityCompat.shouldShowRequestPermissionRationale(context, permissions)) {
            openAppSettings(context)
            return
        }
        ActivityCompat.requestPermissions(context, arrayOf(permissions), reqCode)
    }


    /**
     * A missing, empty or unparsable entry all give null, so a corrupt entry counts as no banner.
     */
    fun getCachedBanner(): BannerModel? {
        val data: String? =
            AppPreferences.storeHolder.value.getString("KEY_BANNER", null)
        return if (data.isNullOrEmpty()) {
            null
        } else {
            try {
                GsonUtils.fromJson(data, BannerModel::class.java)
            } catch (_: Exception) {
                null
            }
        }
    }

    /**
     * Only builds the path and does not check that the file exists. If the parent is null, the
     * File is a relative "banner.jpg".
     */
    fun getBannerFile(): File {
        val parent: File? =
            CacheManager.getFilesDirFor(Environment.DIRECTORY_PICTURES)
        return File(parent, "banner.jpg")
    }

    fun hasStoragePermission(): Boolean {
        return PermissionUtils.isGranted(*STORAGE_PERMISSIONS)
    }

    fun clearBanner() {
        AppPreferences.storeHolder.value.remove("KEY_BANNER")
    }

    fun saveBanner(banner: BannerModel) {
        AppPreferences.storeHolder.value.putString(
            "KEY_BANNER",
            GsonUtils.toJson(banner)
        )
    }

    /**
     * A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    fun openAppSettings(context: Context) {
        val intent = Intent()
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        intent.data = Uri.fromParts("package", context.packageName, null)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
