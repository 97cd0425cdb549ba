/*
 * Uses the channel id from Notifications, so that channel must exist on Android 8+ for the post to
 * show.
 */
package com.lorroren.dslayer.data.notification

import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.lorroren.dslayer.R
import com.google.firebase.messaging.RemoteMessage

/**
 * Shows the notification part of a push message on the app's default channel; a tap opens the
 * app.
 */
internal object NotificationHandler {

  fun show(context: Context, notification: RemoteMessage.Notification) {
    val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
    val builder = NotificationCompat.Builder(context, Notifications.NOTIFICATION_CHANNEL_ID)
        .setSmallIcon(R.drawable.ic_notifications)
        .setContentTitle(notification.title)
        .setContentText(notification.body)
        .setAutoCancel(true)
    // A package without a launcher activity gets no tap action.
    if (launch != null)
      builder.setContentIntent(PendingIntent.getActivity(context, 0, launch,
          PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
    // The id is the current time in milliseconds truncated to Int, so each call posts a separate
    // notification; two calls in the same millisecond share an id, and the second replaces the
    // first.
    NotificationManagerCompat.from(context).notify(System.currentTimeMillis().toInt(), builder.build())
  }
}
