package app.services

import app.auth.callback.TokenCallback
import com.google.firebase.messaging.FirebaseMessaging

/**
 * Fetches the Firebase Cloud Messaging registration token.
 *
 * The result is delivered to the supplied [TokenCallback]:
 *  - [TokenCallback.onSuccess] with the token, or
 *  - [TokenCallback.onError] with the [Exception] that prevented token retrieval.
 */
object MessagingTokenProvider {

    /**
     * Starts an asynchronous FCM token request and notifies [callback] when the
     * Task completes, forwarding the token on success and the task's exception on failure.
     */
    fun fetchToken(callback: TokenCallback) {
        // The completion listener runs on the main thread, so both callbacks arrive there.
        FirebaseMessaging.getInstance()
            .token
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    callback.onSuccess(task.result)
                } else {
                    // The exception is null when the task was cancelled rather than failed.
                    callback.onError(task.exception)
                }
            }
    }
}
