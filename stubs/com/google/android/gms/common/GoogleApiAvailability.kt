// Stand-in for Google Play services availability (play-services-base, not on the class path): reports the
// stand-in Play services as present, so sign-in runs to its own (cancelled) result; it shows no dialogs.
package com.google.android.gms.common

import android.app.Activity
import android.app.Dialog
import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class GoogleApiAvailability private constructor() {
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS

    fun isUserResolvableError(errorCode: Int): Boolean = false

    fun getErrorString(errorCode: Int): String = when (errorCode) {
        ConnectionResult.SUCCESS -> "SUCCESS"
        ConnectionResult.SERVICE_MISSING -> "SERVICE_MISSING"
        ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED -> "SERVICE_VERSION_UPDATE_REQUIRED"
        ConnectionResult.SERVICE_DISABLED -> "SERVICE_DISABLED"
        ConnectionResult.SERVICE_INVALID -> "SERVICE_INVALID"
        else -> "UNKNOWN_ERROR_CODE($errorCode)"
    }

    fun getErrorDialog(activity: Activity, errorCode: Int, requestCode: Int): Dialog? = null

    fun makeGooglePlayServicesAvailable(activity: Activity): Task<Void?> = Tasks.forResult(null)

    companion object {
        private val instance = GoogleApiAvailability()

        @JvmStatic fun getInstance(): GoogleApiAvailability = instance
    }
}
