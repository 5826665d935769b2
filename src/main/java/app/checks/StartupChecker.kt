package app.checks

import android.content.Context
import android.content.Intent
import android.util.Log

/** Start-up check of the push set-up: is a service for Firebase message events declared? */
object StartupChecker {
    private const val MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT"

    fun check(context: Context): Boolean {
        val intent = Intent(MESSAGING_EVENT).setPackage(context.packageName)
        val declared = context.packageManager.queryIntentServices(intent, 0).isNotEmpty()
        if (!declared) Log.w("StartupChecker", "no service handles $MESSAGING_EVENT: push messages are not received")
        return declared
    }
}
