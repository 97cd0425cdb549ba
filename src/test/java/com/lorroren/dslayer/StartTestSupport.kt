/*
 * Test helpers that start and stop a local backend and point the app at it through system
 * properties. They also install a WorkManager that runs work synchronously, launch the manifest's
 * launcher activity, and pump the main looper until a condition holds. Others read picture colours
 * and visible texts from views.
 */
package com.lorroren.dslayer

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.LayerDrawable
import android.widget.ImageView
import android.widget.TextView
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.lorroren.dslayer.api.RetroFactory
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stub.backend.Backend
import java.io.File

/** The app's start as the manifest gives it, against the backend stand-in. */
object StartTestSupport {

    val app: Context get() = RuntimeEnvironment.getApplication()

    /** Starts the backend (from [seed] if given) and points the app at it by the setting. */
    fun startBackend(seed: File? = null): String {
        // The seed path is set only for the start call and cleared right after, so a later start
        // without a seed does not reuse it.
        seed?.let { System.setProperty("stub.backend.data", it.path) }
        val url = Backend.start(0)
        System.clearProperty("stub.backend.data")
        System.setProperty(RetroFactory.BASE_URL_PROPERTY, url)
        return url
    }

    fun stopBackend() {
        System.clearProperty(RetroFactory.BASE_URL_PROPERTY)
        Backend.stop()
    }

    /**
     * The app has no WorkManager start-up provider here: work runs at once, in an in-memory database.
     * Robolectric's ApplicationInfo has no process name, so the default process is named.
     */
    fun initWorkManager() {
        // Both executors run each task on the calling thread, so enqueued work finishes before the
        // enqueuing call returns.
        val config = Configuration.Builder().setExecutor { it.run() }.setTaskExecutor { it.run() }
            .setDefaultProcessName(app.packageName).build()
        // setDelegate replaces the instance that WorkManager hands out.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, config, WorkManagerTaskExecutor(config.taskExecutor), true))
    }

    /** The launcher activity of the manifest, started with its launch intent. */
    @Suppress("UNCHECKED_CAST")
    fun launch(): ActivityController<Activity> {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup()
    }

    /** Runs posted work and waits for network answers until [done] holds or a few seconds pass. */
    fun waitUntil(millis: Long = 8000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            // Idling runs every task due on the paused main looper, including callbacks posted
            // from network threads.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            // Real time passes between checks so background threads can answer; the 8000 ms
            // default allows up to about 400 rounds.
            Thread.sleep(20)
        }
        return false
    }

    /** The colour in the middle of the picture [view] shows (the last layer of a fade), null for none. */
    fun pictureColor(view: ImageView): Int? {
        // For a fade, the last layer is the incoming picture; any other drawable is used as is.
        val shown = view.drawable.let { if (it is LayerDrawable) it.getDrawable(it.numberOfLayers - 1) else it }
        // A non-bitmap drawable gives null; a 100×60 bitmap is sampled at pixel 50, 30.
        return (shown as? BitmapDrawable)?.bitmap?.let { it.getPixel(it.width / 2, it.height / 2) }
    }

    /** Texts of the shown text views under [view], in drawing order. */
    fun texts(view: View): List<String> = when {
        // Hidden views are skipped along with all their children, and blank texts are dropped.
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
