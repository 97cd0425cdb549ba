package com.lorroren.dslayer.data.firebase

import com.lorroren.dslayer.api.RetroFactory
import com.lorroren.dslayer.api.endpoint.UserEndpoint
import com.lorroren.dslayer.util.system.getAnalyticsHook
import com.lorroren.dslayer.util.system.getUserDeviceId
import com.lorroren.dslayer.data.notification.NotificationHandler
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.io.IOException

internal class CloudMessagingService : FirebaseMessagingService() {
  override fun onMessageReceived(message: RemoteMessage) {
    // The notification part is built from the data payload when the payload carries one; a
    // message without it shows nothing.
    message.notification?.let { NotificationHandler.show(this, it) }
  }

  /**
   * Token sync failures are printed and reported, never rethrown, so this callback does not fail.
   */
  override fun onNewToken(token: String) {
    try {
      sendRegistrationToServer(token)
    } catch (exception: Exception) {
      exception.printStackTrace()
      getAnalyticsHook()?.logException(exception)
    }
  }

  /**
   * Sends the token to the server.
   *
   * @param token The new token.
   */
  @Throws(IOException::class)
  fun sendRegistrationToServer(token: String) {
    val response = RetroFactory
        .getInstance(this)
        .retrofit()
        .create(UserEndpoint::class.java)
        .syncFcmToken(getUserDeviceId(), token)
        .execute()
    // On an unsuccessful response the error part is handed off and the body is never read.
    if (!response.raw().isSuccessful) {
      response.errorBody()?.close()
      return
    }
    // Reading the body can throw IOException; it is printed and swallowed.
    try {
      response.body()?.let {
        it.string()
      }
    } catch (exception: IOException) {
      exception.printStackTrace()
    }
  }
}
