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

/** J3–J6: what the home screen's start does besides the list, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MainActivityJobsTest {

    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)

    private fun dialogWith(title: Int) = ShadowDialog.getShownDialogs()
        .filterIsInstance<MaterialDialog>().lastOrNull { it.isShowing && app.getString(title) in texts(it.window!!.decorView) }

    @After fun stop() = stopBackend()

    /** J3: a newer version offers the update; Download fetches the APK and offers to install it. */
    @Test
    fun j3UpdateDialogDownloadsTheApk() {
        val apk = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/dslayer.apk") { it.sendResponseHeaders(200, 4); it.responseBody.use { o -> o.write(byteArrayOf(1, 2, 3, 4)) } }
            start()
        }
        val seed = JsonParser.parseString(File("stubs/backend/seed.json").readText()).asJsonObject
        seed.getAsJsonObject("config").apply {
            addProperty("latest_version_code", "17")
            addProperty("download_url", "http://127.0.0.1:${apk.address.port}/dslayer.apk")
        }
        startBackend(File.createTempFile("seed", ".json").apply { writeText(seed.toString()); deleteOnExit() })
        initWorkManager()
        shadowOf(app as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        try {
            launch()
            assertTrue(waitUntil { dialogWith(R.string.slayer_new_update) != null })
            assertTrue(prefs.getString("configuration", "")!!.contains("\"latest_version_code\":\"17\""))
            dialogWith(R.string.slayer_new_update)!!.getActionButton(WhichButton.POSITIVE).performClick()
            val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
            assertTrue(waitUntil { manager.getNotification(2) != null })
            assertEquals(app.getString(R.string.apk_update_download_ready),
                manager.getNotification(2).extras.getCharSequence("android.text").toString())
            assertEquals(listOf<Byte>(1, 2, 3, 4), File(app.externalCacheDir ?: app.cacheDir, "update.apk").readBytes().toList())
            // Its close action goes through NotificationReceiver, which dismisses it.
            manager.getNotification(2).actions.last().actionIntent.send()
            assertTrue(waitUntil { manager.getNotification(2) == null })
        } finally {
            apk.stop(0)
        }
    }

    /** J4: the genres are cached as the bare list the filter screen reads, also by the worker. */
    @Test
    fun j4GenresAreCached() {
        startBackend(); initWorkManager()
        launch()
        assertTrue(waitUntil { prefs.getString("genres", null) != null })
        assertTrue(JSONArray(prefs.getString("genres", null)).length() > 0)
        val work = WorkManager.getInstance(app).getWorkInfosByTag(FilterOptionsWorker::class.java.name).get()
        assertEquals(WorkInfo.State.SUCCEEDED, work.single().state)
    }

    /** J5: the first start after an upgrade runs the migrations and shows the changelog once. */
    @Test
    fun j5ChangelogAndMigrationsAfterUpgrade() {
        startBackend(); initWorkManager()
        prefs.edit().putInt("last_version_code", 11).putString("user_drive_cookie", "old").commit()
        launch()
        assertTrue(dialogWith(R.string.changelog) != null)
        assertEquals(16, prefs.getInt("last_version_code", 0))
        assertEquals("", prefs.getString("user_drive_cookie", null))
        dialogWith(R.string.changelog)!!.dismiss()
        launch()
        assertNull(dialogWith(R.string.changelog))
    }

    /** J6: the backend's note shows under the toolbar's announcement item until it is closed. */
    @Test
    fun j6AnnouncementIsShownAndMarkedRead() {
        startBackend(); initWorkManager()
        val home = launch().get() as MainActivity
        val item = { home.binding.toolbar.menu.findItem(R.id.action_item_notification) }
        assertTrue(waitUntil { item().isVisible })
        home.onOptionsItemSelected(item())
        val dialog = dialogWith(R.string.action_slayer_notification_message)!!
        val note = JsonParser.parseString(File("stubs/backend/seed.json").readText()).asJsonObject
            .getAsJsonObject("config")["application_note"].asString
        assertTrue(note in texts(dialog.window!!.decorView))
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        assertFalse(prefs.getBoolean("_unreadNotification", true))
        assertFalse(item().isVisible)
    }
}
