/*
 * Checks the jobs the home screen starts at launch besides its list: the update offer and its APK
 * download with notifications, the genres cache and its worker, the migrations and changelog after
 * an upgrade, and the announcement item. Each test starts the backend itself, some with a changed
 * seed from newerVersion(), and runs initWorkManager() before launch(); stop() shuts the backend
 * after each test. Dialogs are found by title text through dialogWith(), and notifications by id
 * through the NotificationManager's shadow: 1 is the download progress and 2 the download-ready
 * notice.
 */
package com.lorroren.dslayer.ui.main

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import androidx.preference.PreferenceManager
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.google.gson.JsonParser
import com.lorroren.dslayer.R
import com.lorroren.dslayer.StartTestSupport.app
import com.lorroren.dslayer.StartTestSupport.initWorkManager
import com.lorroren.dslayer.StartTestSupport.launch
import com.lorroren.dslayer.StartTestSupport.startBackend
import com.lorroren.dslayer.StartTestSupport.stopBackend
import com.lorroren.dslayer.StartTestSupport.texts
import com.lorroren.dslayer.StartTestSupport.waitUntil
import com.lorroren.dslayer.data.splash.FilterOptionsWorker
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.InetSocketAddress
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** J3–J6: what the home screen's start does besides the list, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MainActivityJobsTest {

    /**
     * A getter, so every read fetches the default preferences of the current test's app.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)

    /**
     * Takes the last MaterialDialog that is still showing and whose texts contain the title; null
     * when none matches, which the tests use to assert absence.
     */
    private fun dialogWith(title: Int) = ShadowDialog.getShownDialogs()
        .filterIsInstance<MaterialDialog>().lastOrNull { it.isShowing && app.getString(title) in texts(it.window!!.decorView) }

    @After fun stop() = stopBackend()

    /** The project's seed with a newer version on offer, downloaded from [downloadUrl] (else the seed's own). */
    private fun newerVersion(downloadUrl: String? = null): File {
        // The seed path is relative to the working directory the tests run in.
        val seed = JsonParser.parseString(File("stubs/backend/seed.json").readText()).asJsonObject
        seed.getAsJsonObject("config").apply {
            // 17 is stored as a string and is above the 16 that launch stores as
            // last_version_code, so the update offer appears.
            addProperty("latest_version_code", "17")
            downloadUrl?.let { addProperty("download_url", it) }
        }
        // A temporary copy that is deleted when the JVM exits, so the project's seed file stays
        // unchanged.
        return File.createTempFile("seed", ".json").apply { writeText(seed.toString()); deleteOnExit() }
    }

    private val manager get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    /**
     * The download is expected here: the external cache directory when there is one, else the
     * internal cache.
     */
    private val apkFile get() = File(app.externalCacheDir ?: app.cacheDir, "update.apk")

    /** The home screen, then Download in the update dialog. */
    private fun startDownload() {
        initWorkManager()
        // Granting POST_NOTIFICATIONS lets the progress and ready notifications post.
        shadowOf(app as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        launch()
        assertTrue(waitUntil { dialogWith(R.string.slayer_new_update) != null })
        // The fetched config is cached in preferences as JSON text, which is checked before
        // Download is pressed.
        assertTrue(prefs.getString("configuration", "")!!.contains("\"latest_version_code\":\"17\""))
        dialogWith(R.string.slayer_new_update)!!.getActionButton(WhichButton.POSITIVE).performClick()
    }

    /** J3: a newer version offers the update; Download fetches the config's APK and offers to install it. */
    @Test
    fun j3UpdateDialogDownloadsTheApk() {
        val url = startBackend(newerVersion())
        startDownload()
        // Notification 2 appears only once the download has completed.
        assertTrue(waitUntil { manager.getNotification(2) != null })
        assertEquals(app.getString(R.string.apk_update_download_ready),
            manager.getNotification(2).extras.getCharSequence("android.text").toString())
        // Byte-for-byte equal to what the backend serves at app/dslayer.apk, where the unmodified
        // download_url points.
        assertTrue(apkFile.readBytes().contentEquals(URL(url + "app/dslayer.apk").readBytes()))
        // Its close action goes through NotificationReceiver, which dismisses it.
        manager.getNotification(2).actions.last().actionIntent.send()
        // Sending the close action's PendingIntent must remove notification 2.
        assertTrue(waitUntil { manager.getNotification(2) == null })
    }

    /** J3: Cancel on the progress notification stops the download; nothing more is written or offered. */
    @Test
    fun j3CancelStopsTheDownload() {
        // 256 × 1024 = 262144 bytes; the first half of 131072 bytes is already 50%, past the 25%
        // threshold waited on below.
        val size = 256 * 1024
        val cancelled = CountDownLatch(1)
        // Half the APK at once, the rest only after Cancel.
        val apk = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/dslayer.apk") {
                it.sendResponseHeaders(200, size.toLong())
                it.responseBody.use { o ->
                    o.write(ByteArray(size / 2)); o.flush()
                    // The handler blocks for up to 10 seconds in the middle of the body, so the
                    // download stalls until Cancel is pressed.
                    cancelled.await(10, TimeUnit.SECONDS)
                    o.write(ByteArray(size / 2))
                }
            }
            start()
        }
        try {
            startBackend(newerVersion("http://127.0.0.1:${apk.address.port}/dslayer.apk"))
            startDownload()
            assertTrue(waitUntil { (manager.getNotification(1)?.extras?.getInt("android.progress") ?: 0) >= 25 })
            // single() asserts that the progress notification carries exactly one action, Cancel.
            manager.getNotification(1).actions.single().actionIntent.send()
            // The download runs as the unique work AppUpdateDownload, and single() asserts there
            // is one such work.
            val work = { WorkManager.getInstance(app).getWorkInfosForUniqueWork("AppUpdateDownload").get().single() }
            assertTrue(waitUntil { work().state == WorkInfo.State.CANCELLED })
            // Only after cancellation is the server let go, so any bytes the client still read
            // would arrive too late.
            cancelled.countDown()
            assertTrue(waitUntil { manager.getNotification(1) == null })
            // This wait is expected to run out: no ready notification may appear within 1500.
            assertFalse(waitUntil(1500) { manager.getNotification(2) != null })
            // The file is smaller than the full 262144 bytes, so the second half was never
            // written.
            assertTrue(apkFile.length() < size)
        } finally {
            // The second countDown in finally frees the handler thread if an assertion failed
            // before the first one.
            cancelled.countDown()
            apk.stop(0)
        }
    }

    /** J4: the genres are cached as the bare list the filter screen reads, also by the worker. */
    @Test
    fun j4GenresAreCached() {
        startBackend(); initWorkManager()
        launch()
        assertTrue(waitUntil { prefs.getString("genres", null) != null })
        // The cached value is a bare JSON array; JSONArray throws if it is an object or anything
        // else.
        assertTrue(JSONArray(prefs.getString("genres", null)).length() > 0)
        val work = WorkManager.getInstance(app).getWorkInfosByTag(FilterOptionsWorker::class.java.name).get()
        // single() also asserts that exactly one worker with this tag ran.
        assertEquals(WorkInfo.State.SUCCEEDED, work.single().state)
    }

    /** J5: the first start after an upgrade runs the migrations and shows the changelog once. */
    @Test
    fun j5ChangelogAndMigrationsAfterUpgrade() {
        startBackend(); initWorkManager()
        // Version 11 plus a cookie value makes the launch look like an upgrade that has migrations
        // to run.
        prefs.edit().putInt("last_version_code", 11).putString("user_drive_cookie", "old").commit()
        launch()
        assertTrue(dialogWith(R.string.changelog) != null)
        assertEquals(16, prefs.getInt("last_version_code", 0))
        // The migration clears the cookie to an empty string rather than removing the key.
        assertEquals("", prefs.getString("user_drive_cookie", null))
        dialogWith(R.string.changelog)!!.dismiss()
        // A second launch after the version is stored must not show the changelog again.
        launch()
        assertNull(dialogWith(R.string.changelog))
    }

    /** J6: the backend's note shows under the toolbar's announcement item until it is closed. */
    @Test
    fun j6AnnouncementIsShownAndMarkedRead() {
        startBackend(); initWorkManager()
        val home = launch().get() as MainActivity
        // A lambda, so each call looks the item up again in the current menu.
        val item = { home.binding.toolbar.menu.findItem(R.id.action_item_notification) }
        assertTrue(waitUntil { item().isVisible })
        home.onOptionsItemSelected(item())
        val dialog = dialogWith(R.string.action_slayer_notification_message)!!
        // The expected note is read from the same seed file the backend serves.
        val note = JsonParser.parseString(File("stubs/backend/seed.json").readText()).asJsonObject
            .getAsJsonObject("config")["application_note"].asString
        assertTrue(note in texts(dialog.window!!.decorView))
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        // The default of true means only a stored false passes.
        assertFalse(prefs.getBoolean("_unreadNotification", true))
        assertFalse(item().isVisible)
    }
}
