// Stand-in for Firebase Cloud Messaging's service base (not served). A message event (the intent FCM hands the
// app's messaging service, data as extras) goes to handleIntent: a message with a notification title
// ("gcm.notification.title") is shown the way FCM shows one while the app is in the background, its tap opening the
// app's launcher with the message data as extras; any other message reaches onMessageReceived.
package com.google.firebase.messaging

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.IBinder

class RemoteMessage(private val extras: Bundle) {
    val data: Map<String, String>
        get() = extras.keySet().filterNot { it.startsWith("gcm.") || it.startsWith("google.") }
            .associateWith { extras.get(it)?.toString().orEmpty() }
}

abstract class FirebaseMessagingService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let { handleIntent(it) }
        stopSelf(startId)
        return START_NOT_STICKY
    }

    open fun handleIntent(intent: Intent) {
        val extras = intent.extras ?: Bundle()
        val title = extras.getString("gcm.notification.title") ?: return onMessageReceived(RemoteMessage(extras))
        val open = packageManager.getLaunchIntentForPackage(packageName)!!
        RemoteMessage(extras).data.forEach { (k, v) -> open.putExtra(k, v) }
        val manager = getSystemService(NotificationManager::class.java)
        manager.createNotificationChannel(NotificationChannel(CHANNEL, "Miscellaneous", NotificationManager.IMPORTANCE_DEFAULT))
        manager.notify(title.hashCode(), Notification.Builder(this, CHANNEL).setSmallIcon(applicationInfo.icon)
            .setContentTitle(title).setContentText(extras.getString("gcm.notification.body")).setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
            .build())
    }

    open fun onMessageReceived(message: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    private companion object { const val CHANNEL = "fcm_fallback_notification_channel" }
}
