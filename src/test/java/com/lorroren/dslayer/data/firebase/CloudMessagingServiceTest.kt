/*
 * Drives CloudMessagingService directly. A notification-style RemoteMessage built from a Bundle
 * must post exactly one notification on the common channel, with the message's title and body. A
 * new token is then sent while a JDK HttpServer on a free loopback port records the path and body
 * of whatever request arrives. Its address is set as the RetroFactory base URL only for that call.
 */
package com.lorroren.dslayer.data.firebase

import android.app.NotificationManager
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.lorroren.dslayer.api.RetroFactory
import com.lorroren.dslayer.social.SocialTestSupport.app
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress

/** J47: a push message shows on the app's channel; a new token goes to sync-fcm-token. */
@RunWith(RobolectricTestRunner::class)
class CloudMessagingServiceTest {

    @Test
    fun j47MessageShowsANotificationAndNewTokenIsSynced() {
        val service = Robolectric.buildService(CloudMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            // The gcm.n keys carry the notification fields inside the RemoteMessage's Bundle.
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "New episode")
            putString("gcm.n.body", "River of Stars 3 is out")
        }))
        // single() fails the test unless exactly one notification was posted.
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("common_channel", shown.channelId)
        assertEquals("New episode", shadowOf(shown).contentTitle)
        assertEquals("River of Stars 3 is out", shadowOf(shown).contentText)

        val received = StringBuilder()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                received.append(ex.requestURI.path).append('?').append(ex.requestBody.reader().readText())
                // A length of -1 sends no body, and close ends the exchange so the client's call
                // returns.
                ex.sendResponseHeaders(200, -1)
                ex.close()
            }
            start()
        }
        // The finally block clears the property and stops the server even if onNewToken throws, so
        // no later test reaches a dead port.
        try {
            System.setProperty(RetroFactory.BASE_URL_PROPERTY, "http://127.0.0.1:${server.address.port}/")
            service.onNewToken("token-1")
        } finally {
            System.clearProperty(RetroFactory.BASE_URL_PROPERTY)
            server.stop(0)
        }
        // The message argument is the received text, so a failure shows the actual path and body.
        assertTrue(received.toString(), received.startsWith("/drama-app-api/sync-fcm-token?"))
        assertTrue(received.toString(), received.contains("fcm_token=token-1"))
    }
}
