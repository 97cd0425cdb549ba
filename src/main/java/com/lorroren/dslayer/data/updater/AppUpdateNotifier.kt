/*
 * Posts the app-update notifications from one shared builder. createDownloadNotification shows id
 * 1 with a cancel action handled by NotificationReceiver. notifyDownloadComplete reuses the
 * builder to show id 2, which opens the downloaded APK. cancelUpdateNotification removes id 1.
 */
package com.lorroren.dslayer.data.updater

import android.Manifest
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import com.lorroren.dslayer.R
import com.lorroren.dslayer.data.notification.NotificationReceiver

class AppUpdateNotifier(val context: Context) {

    /**
     * One builder is kept for the notifier's lifetime and changed in place, so any field a method
     * does not reset, such as the title or color, carries into the next notification.
     */
    val builder = NotificationCompat.Builder(context, "app_apk_update_channel").apply {
        setColor(ContextCompat.getColor(context, R.color.primaryColor))
    }

    fun createDownloadNotification(download: String?): NotificationCompat.Builder {
        with(builder) {
            // A null download keeps whatever title the builder already had.
            if (download != null) setContentTitle(download)

            setContentText(context.getString(R.string.init_download))

            setSmallIcon(android.R.drawable.stat_sys_download)

            setOngoing(true)
            // Clearing actions first stops the cancel button being added again on each call.
            clearActions()

            val cancelText = context.getString(R.string.cancel)
            val cancelIntent = Intent(context, NotificationReceiver::class.java).apply {
                action = "com.lorroren.dslayer.NotificationReceiver.CANCEL_APP_UPDATE_DOWNLOAD"
            }
            // FLAG_UPDATE_CURRENT reuses an existing broadcast PendingIntent with request code 0
            // and this action, updating its extras.
            val cancelPending = PendingIntent.getBroadcast(
                context,
                0,
                cancelIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
            addAction(R.drawable.exs_ic_close, cancelText, cancelPending)
        }

        // Id 1: download progress notification
        postNotification(builder, 1)
        // The caller gets the same builder back, so it can change it and repost it through
        // postNotification.
        return builder
    }

    fun cancelUpdateNotification() {
        if (Build.VERSION.SDK_INT >= 24) {
            val manager = context
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val activeNotifications = manager.activeNotifications
            // Check if our notification is still active
            for (statusBarNotification in activeNotifications) {
                if (statusBarNotification.id == 1) {
                    val groupKey = statusBarNotification.groupKey
                    break
                }
            }
        }

        // Only id 1 is cancelled; the install prompt with id 2 stays.
        NotificationManagerCompat.from(context).cancel(1)
    }

    fun notifyDownloadComplete(uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/vnd.android.package-archive")
            // The read grant lets the activity that handles the intent open a content URI to the
            // APK.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
        }
        val pending = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)

        val finishedText = context.getString(R.string.apk_update_download_ready)
        with(builder) {
            setContentText(finishedText)

            setSmallIcon(android.R.drawable.stat_sys_download_done)

            // Alerting is turned back on for this post even if an earlier setting suppressed
            // repeat alerts.
            setOnlyAlertOnce(false)

            // A max of 0 with indeterminate set to false removes any progress bar left on the
            // shared builder.
            setProgress(0, 0, false)
            setContentIntent(pending)

            setOngoing(true)
            clearActions()

            // The Open button and a tap on the body fire the same install intent.
            addAction(R.drawable.exs_ic_open_in_new, context.getString(R.string.open), pending)

            val cancelText = context.getString(R.string.cancel)
            // The dismiss intent is given id 2 so it targets the notification posted below.
            val cancelIntent = NotificationReceiver.createDismissPendingIntent(context, 2)
            addAction(R.drawable.exs_ic_close, cancelText, cancelIntent)
        }

        // Id 2: install prompt notification
        postNotification(builder, 2)
    }

    fun postNotification(notificationBuilder: NotificationCompat.Builder, id: Int) {
        val notification = notificationBuilder.build()

        // From Android 13 on, posting needs the notification permission
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            PermissionChecker.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            // If permission is denied on Android 13 or later, nothing is posted and no error is
            // reported.
            NotificationManagerCompat.from(context).notify(id, notification)
        }
    }
}
