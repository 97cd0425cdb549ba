/*
 * Registers the app's two notification channels: a low-importance common one and a
 * default-importance one for app updates. It must run before notifications are posted on Android
 * 8+, where posting to an unregistered channel shows nothing.
 */
package com.lorroren.dslayer.data.notification

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import com.lorroren.dslayer.R

internal object Notifications {

  /**
   * Shared with NotificationHandler, which posts every push notification on this channel.
   */
  const val NOTIFICATION_CHANNEL_ID = "common_channel"
  private const val NOTIFICATION_CHANNEL_APP_UPDATE_ID = "app_apk_update_channel"

  fun createChannels(context: Context) {
    // Channels exist only from API 26, so older versions skip registration.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

    val notificationManager = NotificationManagerCompat.from(context)
    val channels = listOf(
        NotificationChannelCompat.Builder(NOTIFICATION_CHANNEL_ID, NotificationManager.IMPORTANCE_LOW)
          .setName(context.getString(R.string.notification_channel_default)).build(),
        NotificationChannelCompat.Builder(NOTIFICATION_CHANNEL_APP_UPDATE_ID, NotificationManager.IMPORTANCE_DEFAULT)
          .setName(context.getString(R.string.notification_channel_app_update)).build()
    )

    // Convert the compat channels to platform channels and register them
    notificationManager.createNotificationChannelsCompat(channels)
  }
}
