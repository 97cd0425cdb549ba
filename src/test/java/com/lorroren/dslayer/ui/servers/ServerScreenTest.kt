/*
 * Tests an episode's server screen against the backend. Before each test the backend's base URL is
 * handed to RetroFactory through a system property, and it is cleared after. open builds
 * ServerActivity in stages, so that the SharedViewModel's resolver script is set after create and
 * before start. script makes both hosts play their links directly; resolving makes them pull
 * stream links out of their pages with a regex pattern. waitUntil idles the main looper between
 * polls, because loads run off the main thread. login and episode call the backend's endpoints
 * directly: login stores a session so the screen runs as a signed-in user, and episode reads back
 * what the screen saved.
 */
package com.lorroren.dslayer.ui.servers

import android.os.Looper
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.lorroren.dslayer.model.media.Quality
import org.robolectric.shadows.ShadowDialog
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.lorroren.dslayer.R
import com.lorroren.dslayer.StartTestSupport
import com.lorroren.dslayer.ui.main.MainActivity
import com.lorroren.dslayer.api.RetroFactory
import com.lorroren.dslayer.api.endpoint.AuthEndpoint
import com.lorroren.dslayer.api.endpoint.SeriesEndpoint
import com.lorroren.dslayer.data.preference.PreferencesHelper
import com.xw.repo.BubbleSeekBar
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stub.backend.Backend

/** J25-J28: an episode's server screen, opened with the intent a list row's play button builds. */
@RunWith(RobolectricTestRunner::class)
class ServerScreenTest {

    private val app get() = RuntimeEnvironment.getApplication()

    // The resolver script a try hands in: the stand-in's two hosts, one played in the web player,
    // one in the browser.
    private val script = """var servers = [
        {"name": "okstream", "domain": "embed/okstream", "host": "embed/okstream", "is_supported": true, "is_web_view": true},
        {"name": "vidhost", "domain": "embed/vidhost", "host": "embed/vidhost", "is_supported": true, "is_external": true}];"""

    // The same hosts resolved from their pages instead: okstream to both qualities, vidhost to one.
    private val resolving = """var servers = [
        {"name": "okstream", "domain": "embed/okstream", "host": "embed/okstream", "is_supported": true, "pattern": "(http[^\"]+)"},
        {"name": "vidhost", "domain": "embed/vidhost", "host": "embed/vidhost", "is_supported": true, "pattern": "(http[^\"]+q=1080)"}];"""

    @Before
    fun start() {
        // Port 0 takes any free port; the returned base URL is what the app's client is pointed at
        // through this property.
        System.setProperty(RetroFactory.BASE_URL_PROPERTY, Backend.start(0))
    }

    @After
    fun stop() {
        System.clearProperty(RetroFactory.BASE_URL_PROPERTY)
        Backend.stop()
    }

    /**
     * Up to 250 rounds 20 ms apart, about 5 seconds in all. Each check runs right after the looper
     * is idled, so work posted to the main thread is seen at once; what names the condition in the
     * failure message.
     */
    private fun waitUntil(what: String, done: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        fail("timed out: $what")
    }

    private fun open(
        episodeId: Long = 101,
        source: String = script,
        intent: Intent = ServerActivity.createIntent(app, 1L, episodeId.toString(), "Moonlit Garden", "Moonlit Garden 1")
    ): ActivityController<ServerActivity> {
        val controller = Robolectric.buildActivity(ServerActivity::class.java, intent).create()
        // ViewModelProvider on the created activity returns the activity's own instance, so the
        // script is in place before start and resume run.
        ViewModelProvider(controller.get()).get(SharedViewModel::class.java).resolverSource = source
        return controller.start().resume().visible()
    }

    private fun rows(activity: ServerActivity): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        // Reads only the rows attached as children of the RecyclerView, that is the ones laid out,
        // not the adapter's full count.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.name_text)!!.text.toString() }
    }

    /**
     * Clicks the row's connect button, lets choose answer any dialog, then waits for a started
     * intent. peek leaves the intent queued during the wait, and nextStartedActivity then removes
     * it, so a later play sees only its own intent.
     */
    private fun play(activity: ServerActivity, row: Int, choose: () -> Unit = {}): Intent {
        activity.findViewById<RecyclerView>(R.id.recycler_view)!!.getChildAt(row).findViewById<Button>(R.id.connect_button)!!.performClick()
        choose()
        waitUntil("a player") { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    private fun login(email: String, password: String) = runBlocking {
        // Logs in through the API rather than the UI; the auth data is stored as JSON together
        // with the logged-in flag so that screens opened afterwards run as that user.
        val auth = RetroFactory.getInstance(app).retrofit.create(AuthEndpoint::class.java)
            .login(email, password, null, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET").data!!
        PreferencesHelper.getInstance(app).apply {
            setWebToken(Gson().toJson(auth))
            setLoggedIn(true)
        }
    }

    private fun episode(id: Long) = runBlocking {
        // Fetches the episode through the "check" call with a JSON filter for drama 1 and this id,
        // and takes the first episode returned; used to read back rating and watched state.
        RetroFactory.getInstance(app).retrofit.create(SeriesEndpoint::class.java)
            .getEpisodesAuth("check", """{"drama_id": 1, "episode_id": $id}""").data!!.episodes!![0]
    }

    /**
     * J25 from the app's start: a home list row's episode line opens that episode's servers; the
     * episode is loaded with its `inf` token and its streamers resolve to server rows.
     */
    @Test
    fun j25_listsTheEpisodeServers() {
        StartTestSupport.initWorkManager()
        val home = StartTestSupport.launch().get() as MainActivity
        val list = { home.binding.drawer.findViewById<RecyclerView>(R.id.recycler_view) }
        // More than one child is needed because the row at index 1 is tapped next.
        waitUntil("home list") { (list()?.childCount ?: 0) > 1 }
        // Tapping the second row's status text starts the server screen; open builds it from that
        // very intent.
        list()!!.getChildAt(1).findViewById<View>(R.id.status_text)!!.performClick()
        val activity = open(intent = shadowOf(home).nextStartedActivity).get()
        waitUntil("server rows") { rows(activity).size == 2 }
        assertEquals(listOf("okstream", "CDN"), rows(activity))
        assertEquals("Autumn Letters 2 - الحلقة 2", activity.findViewById<TextView>(R.id.text_view)!!.text.toString())
    }

    /** J27: lifting the finger on the rating bar saves the episode's rating for the user. */
    @Test
    fun j27_ratesTheEpisode() {
        login("mona@example.com", "mona-pass-1")
        val activity = open().get()
        waitUntil("episode") { rows(activity).isNotEmpty() }
        val bar = activity.findViewById<BubbleSeekBar>(R.id.seek_bar)!!
        // Touch point at 70% of the track between the paddings. For example, width 500 with
        // paddings of 20 gives 20 + 460 * 0.7 = 342; the waits below expect this to save a rating
        // of 7.
        val x = bar.paddingLeft + (bar.width - bar.paddingLeft - bar.paddingRight) * 0.7f
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1f, 0))
        // Down and up are both sent, since the rating is saved on lifting the finger.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 1f, 0))
        waitUntil("rating saved") { episode(101).rating == "7" }
        // A second screen must show 7, so the value is read back from the backend and not only
        // kept in the first bar.
        val again = open().get()
        waitUntil("rating shown") { again.findViewById<BubbleSeekBar>(R.id.seek_bar)!!.progress == 7 }
    }

    /** J26: a web-player server opens WebViewPlayerActivity on its link with ads blocked; a browser server opens the link outside. */
    @Test
    fun j26_playsAServer() {
        val activity = open().get()
        waitUntil("server rows") { rows(activity).size == 3 }
        val web = play(activity, 0)
        assertEquals(WebViewPlayerActivity::class.java.name, web.component!!.className)
        val url = web.getStringExtra("url")!!
        assertTrue(url, url.endsWith("/embed/okstream/101"))
        val player = Robolectric.buildActivity(WebViewPlayerActivity::class.java, web).setup().get()
        // The web player must have loaded exactly the link it was handed in the intent.
        assertEquals(url, shadowOf(player.binding.webView).lastLoadedUrl)
        assertTrue(player.binding.webView.enabled)
        val browser = play(activity, 1)
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertTrue(browser.dataString!!.endsWith("/embed/vidhost/101"))

        // Resolved from its page: two streams go to the quality dialog, which looks a size up; one
        // stream goes to the external player dialog. Either plays in a video player.
        val resolved = open(source = resolving).get()
        waitUntil("server rows") { rows(resolved).size == 3 }
        val chosen = play(resolved, 0) {
            // Other dialogs may be shown too, so the wait looks for any showing AlertDialog, and
            // the list is taken from the last one.
            waitUntil("quality dialog") { ShadowDialog.getShownDialogs().any { it is AlertDialog && it.isShowing } }
            val list = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last().findViewById<ListView>(R.id.list)!!
            assertEquals(listOf("okstream 1", "okstream 2"), (0 until list.adapter.count).map { (list.adapter.getItem(it) as Quality).title })
            // The adapter's two items become child views only after layout, so the wait comes
            // before touching the first row.
            waitUntil("quality rows") { list.childCount == 2 }
            val first = list.getChildAt(0)
            first.findViewById<View>(R.id.select_button)!!.performClick()
            // Pressing select looks up the stream's size, and the row's size text must then read
            // 2Kb.
            waitUntil("size") { first.findViewById<TextView>(R.id.size_text)!!.text == "2Kb" }
            first.performClick()
        }
        assertEquals("video/*", chosen.type)
        // Picking the first quality plays a link ending in q=1080, the same link the single-stream
        // host resolves to below.
        assertTrue(chosen.dataString!!.endsWith("/media/101.mp4?q=1080"))
        val single = play(resolved, 1) {
            waitUntil("external player dialog") { ShadowDialog.getLatestDialog() is MaterialDialog }
            (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        }
        assertEquals("video/*", single.type)
        assertTrue(single.dataString!!.endsWith("/media/101.mp4?q=1080"))
    }

    /** J28: with the history setting on, a logged-in user's opened episode is recorded as watched. */
    @Test
    fun j28_recordsTheEpisodeInTheWatchedHistory() {
        login("mona@example.com", "mona-pass-1")
        // commit writes synchronously, so the history setting is stored before the screen is
        // opened.
        PreferencesHelper.getInstance(app).sharedPreferences.edit().putBoolean("_episode_watched_history", true).commit()
        // Checked before opening, so a later watched flag can only come from the screen.
        assertFalse(episode(102).watched)
        open(102)
        // The controller is not kept; the backend is polled until the screen has recorded the
        // episode as watched.
        waitUntil("history saved") { episode(102).watched }
    }
}
