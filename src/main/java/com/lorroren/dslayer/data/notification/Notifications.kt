package com.lorroren.dslayer.data.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.lorroren.dslayer.R
import g0.p_2
import g0.q0_2
import g0.q_2
import g0.x0_2

internal object Notifications {

  /**
   * Once registered, channel IDs persist on the device; changing one creates a new channel instead
   * of renaming the old.
   */
  private const val NOTIFICATION_CHANNEL_ID = "common_channel"
  private const val NOTIFICATION_CHANNEL_APP_UPDATE_ID = "app_apk_update_channel"

  fun createChannels(context: Context) {
    // Notification channels exist only from API 26; older versions return without doing anything.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

    val notificationManager = x0_2(context)
    // The default channel is low importance and makes no sound; the update channel uses default
    // importance.
    val channels = listOf(
        q_2(NOTIFICATION_CHANNEL_ID, NotificationManager.IMPORTANCE_LOW).apply {
          a.b = context.getString(R.string.notification_channel_default)
        }.a,
        q_2(NOTIFICATION_CHANNEL_APP_UPDATE_ID, NotificationManager.IMPORTANCE_DEFAULT).apply {
          a.b = context.getString(R.string.notification_channel_app_update)
        }.a
    )

    // Convert the compat channels to platform channels and register them
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && channels.isNotEmpty()) {
      val platformChannels = ArrayList<NotificationChannel?>(channels.size)
      for (channel in channels) {
        val platformChannel = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
          null
        } else {
          p_2.c(channel.a, channel.b, channel.c).also {
            p_2.p(it, null)
            p_2.q(it, null)
            p_2.s(it, true)
            p_2.t(it, channel.d, channel.e)
            p_2.d(it, false)
            p_2.r(it, 0)
            p_2.u(it, null)
            p_2.e(it, false)
          }
        }
        platformChannels.add(platformChannel)
      }
      q0_2.d(notificationManager.b, platformChannels)
    }
  }
}
