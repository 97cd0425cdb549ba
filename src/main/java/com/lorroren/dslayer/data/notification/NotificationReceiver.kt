/*
 * Handles broadcasts from notification actions. It cancels a shown notification, starts an app
 * update download from a URL extra, or cancels that download's unique work. The companion builds
 * the dismiss PendingIntent that targets this receiver, and the action strings it holds are the
 * values onReceive switches on.
 */
package com.lorroren.dslayer.data.notification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.WorkManager
import com.lorroren.dslayer.data.updater.AppUpdateDownloadJob

internal class NotificationReceiver : BroadcastReceiver() {

  override fun onReceive(context: Context, intent: Intent) {
    // Broadcasts with any other action, or with none, are ignored.
    when (intent.action) {
      // Dismiss notification
      ACTION_DISMISS_NOTIFICATION -> {
        // A missing extra yields -1, which is then passed to cancel as the id.
        val notificationId = intent.getIntExtra(NOTIFICATION_ID, -1)
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(notificationId)
      }

      // -- App update --
      ACTION_START_APP_UPDATE -> {
        // A broadcast without the URL extra does nothing.
        val downloadUrl = intent.getStringExtra("DOWNLOAD_URL") ?: return

        // Start the update download
        AppUpdateDownloadJob.start(context, downloadUrl)

      }
      // Only work enqueued under exactly this unique name is cancelled.
      ACTION_CANCEL_APP_UPDATE_DOWNLOAD -> {
        // Cancel the unique update download work
        WorkManager.getInstance(context).cancelUniqueWork("AppUpdateDownload")
      }
    }
  }

  companion object {

    /**
     * Every action and extra key is prefixed with this string, e.g.
     * "com.lorroren.dslayer.NotificationReceiver.NOTIFICATION_ID".
     */
    private const val INTENT_ACTION = "com.lorroren.dslayer.NotificationReceiver"

    private const val ACTION_DISMISS_NOTIFICATION = "$INTENT_ACTION.ACTION_DISMISS_NOTIFICATION"
    private const val ACTION_START_APP_UPDATE = "$INTENT_ACTION.ACTION_START_APP_UPDATE"
    private const val ACTION_CANCEL_APP_UPDATE_DOWNLOAD = "$INTENT_ACTION.CANCEL_APP_UPDATE_DOWNLOAD"
    private const val NOTIFICATION_ID = "$INTENT_ACTION.NOTIFICATION_ID"

    /**
     * [PendingIntent] to dismiss a notification.
     *
     * @param context context of application
     * @param notificationId id of notification
     * @return [PendingIntent]
     */
    fun createDismissPendingIntent(
      context: Context,
      notificationId: Int
    ): PendingIntent {
      // Request code 0 and an Intent that differs only in its extras make every call resolve to
      // one PendingIntent; FLAG_UPDATE_CURRENT rewrites its id extra to the newest value.
      return PendingIntent.getBroadcast(
          context, 0, Intent(context, NotificationReceiver::class.java).apply {
        this.action = ACTION_DISMISS_NOTIFICATION
        putExtra(NOTIFICATION_ID, notificationId)
      },
          PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
      )
    }
  }
}
