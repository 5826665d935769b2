package app.services

import android.content.Intent
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * The messaging service StartupChecker looks for: hands each Firebase message event, message and new token to the
 * callback registered in [FirebaseServiceHolder] (the app's PushReceiver).
 */
class PushMessagingService : FirebaseMessagingService() {
    override fun handleIntent(intent: Intent) {
        FirebaseServiceHolder.getFirebaseService()?.onRedirect(intent)
        super.handleIntent(intent)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        FirebaseServiceHolder.getFirebaseService()?.onResult(message.data)
    }

    override fun onNewToken(token: String) {
        FirebaseServiceHolder.getFirebaseService()?.onToken(token)
    }
}
