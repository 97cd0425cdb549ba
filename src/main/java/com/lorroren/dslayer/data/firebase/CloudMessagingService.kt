package com.lorroren.dslayer.data.firebase

import com.lorroren.dslayer.api.RetroFactory
import com.lorroren.dslayer.api.endpoint.UserEndpoint
import com.lorroren.dslayer.util.system.getAppComponent
import com.lorroren.dslayer.util.system.getAppString
import com.google.firebase.messaging.FirebaseMessagingService
import app.messaging.a
import app.support.s_2
import q8.e_2
import java.io.IOException

internal class CloudMessagingService : FirebaseMessagingService() {
  override fun c(message: s_2) {
    // Message.b is built from the data payload only when it is still unset and a.s accepts the
    // data.
    if (message.b == null) {
      val data = message.a
      if (a.s(data)) {
        message.b = e_2(a(data))
      }
    }
  }

  /**
   * Token sync failures are printed and reported, never rethrown, so this callback does not fail.
   */
  override fun d(token: String) {
    try {
      sendRegistrationToServer(token)
    } catch (exception: Exception) {
      exception.printStackTrace()
      (getAppComponent() as AnalyticsUtil?)?.logException(exception)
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
        .a(this)
        .retrofit()
        .create(UserEndpoint::class.java)
        .syncFcmToken(getAppString(), token)
        .execute()
    // On an unsuccessful response the error part is handed off and the body is never read.
    if (!response.a.isSuccessful) {
      com.bumptech.glide.e_2.D(response.c)
      return
    }
    // Reading the body can throw IOException; it is printed and swallowed.
    try {
      response.b?.let {
        it.toString()
        it.string()
      }
    } catch (exception: IOException) {
      exception.printStackTrace()
    }
  }
}
