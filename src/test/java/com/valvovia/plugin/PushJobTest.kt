package com.valvovia.plugin

import android.app.NotificationManager
import android.content.Intent
import app.services.PushMessagingService
import com.valvovia.canread.LocalServer
import com.valvovia.canread.detail.BookInfoActivity
import com.valvovia.canread.start.StartUpActivity
import com.valvovia.yaread.main.EntranceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job: a push message with a deep link reaches the app's messaging service (and PushReceiver); its notification opens the linked screen. */
@RunWith(RobolectricTestRunner::class)
class PushJobTest {
    @Test
    fun pushDeepLinkOpensItsScreen() {
        LocalServer.start()
        val app = RuntimeEnvironment.getApplication()
        // FCM hands the message to the service the app declares for its message events.
        val event = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName)
            .putExtra("gcm.notification.title", "New chapter").putExtra("url", "yaread://app?pname=bookDetail&novelId=102")
        val declared = app.packageManager.queryIntentServices(event, 0).single().serviceInfo.name
        assertEquals(PushMessagingService::class.java.name, declared)
        Robolectric.buildService(PushMessagingService::class.java, event).create().startCommand(0, 1)

        // The user taps the notification: the launcher opens with the message data, and routes its link.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        val tap = shadowOf(notification.contentIntent).savedIntent
        Robolectric.buildActivity(StartUpActivity::class.java, tap).setup()
        val started = mutableListOf<Intent>()
        LocalServer.idleUntil(10_000) {
            generateSequence { shadowOf(app).nextStartedActivity }.forEach { started += it }
            started.any { it.component?.className == BookInfoActivity::class.java.name }
        }
        started.filter { it.component?.className == EntranceActivity::class.java.name }
            .forEach { Robolectric.buildActivity(EntranceActivity::class.java, it).setup() }
        val book = started.firstOrNull { it.component?.className == BookInfoActivity::class.java.name }
        assertTrue(started.toString(), book != null)
        assertEquals("102", book!!.getStringExtra("NOVEL_IDS"))
    }
}
