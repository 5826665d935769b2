package app.services

import android.content.Context
import app.auth.callback.PaymentCallback
import app.checks.StartupChecker

/**
 * Static holder for the active [PaymentCallback].
 */
object FirebaseServiceHolder {
    /**
     * Null until init; getFirebaseService returns null before then.
     */
    private var firebaseService: PaymentCallback? = null

    /** Always reports `true`. */
    fun isAvailable(): Boolean {
        return true
    }

    fun getFirebaseService(): PaymentCallback? {
        return firebaseService
    }

    /**
     * Register [firebaseService] and, when [isCheck] is `true`, run
     * [StartupChecker.check] with [context].
     */
    fun init(
        context: Context,
        isCheck: Boolean,
        firebaseService: PaymentCallback
    ) {
        // Registration happens whether or not the check runs, and each init replaces the earlier
        // callback.
        this.firebaseService = firebaseService
        if (isCheck) {
            StartupChecker.check(context)
        }
    }
}
