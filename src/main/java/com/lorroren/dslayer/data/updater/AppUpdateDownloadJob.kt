/*
 * A coroutine worker that reads the URL from its input, moves to the foreground and streams the
 * response into update.apk, in the external cache dir or else the internal one. A forwarding
 * source counts the bytes, posts progress in whole percents and aborts once the work is stopped.
 * On success the update notification is replaced by one carrying a shareable uri for the file; on
 * any failure it is cancelled. start enqueues the work under a unique name that replaces any
 * download still running.
 */
package com.lorroren.dslayer.data.updater

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ForegroundInfo
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.lorroren.dslayer.R
import com.lorroren.dslayer.api.RetroFactory
import com.lorroren.dslayer.util.storage.toShareableUri
import com.lorroren.dslayer.util.storage.writeAllTo
import com.lorroren.dslayer.util.system.setForegroundSafely
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import okio.Buffer
import okio.ForwardingSource
import okio.Okio
import java.io.File
import java.io.IOException

/**
 * Downloads the new APK from the download URL into the cache, showing its progress in the update
 * notification, then offers to install it. Runs as the unique work "AppUpdateDownload", which
 * NotificationReceiver cancels.
 */
class AppUpdateDownloadJob(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    private val notifier = AppUpdateNotifier(context)

    override suspend fun doWork(): Result {
        val url = inputData.getString(EXTRA_DOWNLOAD_URL)
        // A missing or empty URL fails before any foreground notification is shown.
        if (url.isNullOrEmpty()) return Result.failure()
        setForegroundSafely()
        return withContext(Dispatchers.IO) {
            try {
                val apkFile = download(url)
                notifier.cancelUpdateNotification()
                notifier.notifyDownloadComplete(apkFile.toShareableUri(applicationContext))
                Result.success()
            } catch (e: Exception) {
                e.printStackTrace()
                notifier.cancelUpdateNotification()
                Result.failure()
            }
        }
    }

    /**
     * Uses id 1, the same id under which download() posts progress, so each progress update
     * replaces this notification.
     */
    override suspend fun getForegroundInfo() =
        ForegroundInfo(1, notifier.createDownloadNotification(applicationContext.getString(R.string.app_name)).build())

    private fun download(url: String): File {
        val progress = notifier.createDownloadNotification(applicationContext.getString(R.string.app_name))
        // Sent through the shared API client, so a URL on the API host also gets the Authorization
        // header.
        val call = RetroFactory.client.newCall(Request.Builder().url(url).build())
        val response = call.execute()
        val body = response.body()
        // Closing the response releases the connection before the IOException reaches doWork's
        // failure path.
        if (!response.isSuccessful || body == null) {
            response.close()
            throw IOException("Download failed: HTTP ${response.code()}")
        }
        // contentLength is -1 when the server sends no length, and then no progress is posted.
        val length = body.contentLength()
        val source = object : ForwardingSource(body.source()) {
            var read = 0L
            var percent = -1

            override fun read(sink: Buffer, byteCount: Long): Long {
                // Cancel on the progress notification stops the work: the call ends and nothing
                // more is written.
                if (isStopped) {
                    call.cancel()
                    throw IOException("Download cancelled")
                }
                val count = super.read(sink, byteCount)
                // super.read returns -1 at the end of the stream, which must not be added to the
                // total.
                if (count > 0) read += count
                // For example, 2,500,000 of 10,000,000 bytes gives 25. The multiplication comes
                // first, so integer division still yields the percent.
                val now = if (length > 0) (read * 100 / length).toInt() else 0
                // Posts only when the whole percent changes, so at most about 101 updates rather
                // than one per read.
                if (length > 0 && now != percent) {
                    percent = now
                    progress.setProgress(100, now, false)
                    notifier.postNotification(progress, 1)
                }
                return count
            }
        }
        // A fixed file name, so each download overwrites the file from the previous one.
        val apkFile = File(applicationContext.externalCacheDir ?: applicationContext.cacheDir, "update.apk")
        Okio.buffer(source).writeAllTo(apkFile.outputStream())
        return apkFile
    }

    companion object {
        private const val WORK_NAME = "AppUpdateDownload"
        const val EXTRA_DOWNLOAD_URL = "DOWNLOAD_URL"

        /**
         * url may be null, in which case doWork fails at once.
         */
        fun start(context: Context, url: String?) {
            val request = OneTimeWorkRequest.Builder(AppUpdateDownloadJob::class.java)
                .addTag(WORK_NAME)
                .setInputData(Data.Builder().putString(EXTRA_DOWNLOAD_URL, url).build())
                .build()
            // REPLACE cancels a download still running under this name and starts the new one.
            WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, request)
        }
    }
}
