/*
 * Drives the series screen's episodes and statistics tabs under Robolectric with native graphics,
 * so drawn pixels can be read back from a bitmap. Every test starts the backend in setUp and opens
 * the screen through tab(), which stores the activity controller in series. tearDown destroys that
 * controller before stopping the backend, so it relies on tab() having run, or the lateinit read
 * throws. The episodes test signs in first and checks the watched toggle twice: in the icon's
 * drawn colour and again through a direct Retrofit read of the stored episodes.
 */
package com.lorroren.dslayer.ui.drama

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.PieChart
import com.google.gson.JsonObject
import com.lorroren.dslayer.R
import com.lorroren.dslayer.api.RetroFactory
import com.lorroren.dslayer.api.endpoint.SeriesEndpoint
import com.lorroren.dslayer.social.SocialTestSupport.app
import com.lorroren.dslayer.social.SocialTestSupport.login
import com.lorroren.dslayer.social.SocialTestSupport.startBackend
import com.lorroren.dslayer.social.SocialTestSupport.stopBackend
import com.lorroren.dslayer.social.SocialTestSupport.waitUntil
import com.lorroren.dslayer.ui.browse.BrowseTestSupport
import com.lorroren.dslayer.ui.drama.episodes.EpisodeFragment
import com.lorroren.dslayer.ui.drama.stat.DramaStatFragment
import com.lorroren.dslayer.ui.servers.ServerActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboMenuItem

/** The series detail tabs against the backend stand-in, series 1 ("Moonlit Garden"). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SeriesDetailTest {

    @Before
    fun setUp() {
        startBackend()
    }

    /**
     * Set only by tab(); a test that never opens the screen makes tearDown throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var series: ActivityController<SeriesActivity>

    /** The screen goes, so no tab of it waits on the process-wide reviews repository. */
    @After
    fun tearDown() {
        // The controller goes through pause, stop and destroy in lifecycle order, and the screen
        // is gone before the backend stops.
        series.pause().stop().destroy()
        stopBackend()
    }

    /** The app's start: the home list's row opens the series screen (J9), whose tabs are all made. */
    private inline fun <reified T : Fragment> tab(): Pair<SeriesActivity, View> {
        series = BrowseTestSupport.openSeriesFromHome("Moonlit Garden")
        val activity = series.get()
        // The reified T filters the attached fragments by class; first() throws if no such tab is
        // attached, and requireView() throws if its view is not created yet.
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<T>().first().requireView()
    }

    /**
     * The !! turns a missing id into a NullPointerException at the lookup itself, so a layout
     * change fails on the line that names the id.
     */
    private fun <T : View> View.find(id: Int): T = findViewById<T>(id)!!

    /** The colour drawn at the middle of this view. */
    private fun View.drawnColor() = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        .also { draw(Canvas(it)) }.getPixel(width / 2, height / 2)

    /**
     * Reads the episodes with the app's own Retrofit setup, outside any screen, so the assertion
     * sees what the server stored rather than what a row shows; runBlocking holds the test thread
     * until the reply arrives, and the !! calls throw if data or episodes is absent.
     */
    private fun episodesOnBackend() = runBlocking {
        RetroFactory.getInstance(app).retrofit.create(SeriesEndpoint::class.java)
            .getEpisodesAuth("t", JsonObject().apply { addProperty("drama_id", 1) }.toString()).data!!.episodes!!
    }

    /** J17: the episodes tab lists the series' episodes; the watched icon records one; the thumbnail opens its servers. */
    @Test
    fun j17EpisodesTabTogglesWatchedAndOpensServers() {
        login("karim@example.com", "karim-pass-2")
        val (activity, tab) = tab<EpisodeFragment>()
        val list = tab.find<RecyclerView>(R.id.recycler_view)
        // The count alone is not enough: the adapter can report three items before the
        // RecyclerView has a bound holder at position 0 to click.
        waitUntil { list.adapter?.itemCount == 3 && list.findViewHolderForAdapterPosition(0) != null }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView

        val icon = row.findViewById<View>(R.id.watched_icon)!!
        icon.performClick()
        // As a user would, the filter is chosen once the icon shows the episode watched.
        waitUntil { icon.drawnColor() == app.getColor(R.color.md_blue_500) }
        // Row 0 is episode 101, as the thumbnail's episode_id below confirms, so this checks the
        // click reached the server and not just the icon.
        assertTrue(episodesOnBackend().first { it.id == 101L }.watched)

        row.findViewById<View>(R.id.thumbnail)!!.performClick()
        // nextStartedActivity pops the intent Robolectric recorded; the servers screen is never
        // created, only its intent inspected.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ServerActivity::class.java.name, started.component!!.className)
        assertEquals("101", started.getStringExtra("episode_id"))

        // The tab's menu filter keeps the watched episode only.
        activity.supportFragmentManager.fragments.filterIsInstance<EpisodeFragment>().first()
            .onOptionsItemSelected(RoboMenuItem(R.id.action_episode_show_watched))
        // Three episodes drop to one, so exactly the episode just marked is watched at this point.
        waitUntil { list.adapter?.itemCount == 1 }
    }

    /** J18: the statistics tab charts the series' list counts and rating counts from get-drama-stats. */
    @Test
    fun j18StatisticsTabChartsTheCounts() {
        val (_, tab) = tab<DramaStatFragment>()
        val pie = tab.find<PieChart>(R.id.user_stats_bar_chart)
        // The chart's data is read only after the content group turns visible, the point at which
        // the stats reply has been bound.
        waitUntil { tab.find<View>(R.id.content_group).visibility == View.VISIBLE }
        val slices = pie.data.dataSets[0].values
        // Six slices, one per list, and each label ends with its count: the first list holds 2.
        assertEquals(6, slices.size)
        assertTrue(slices[0].label.endsWith(": 2"))
        val bars = tab.find<BarChart>(R.id.rating_chart).data.dataSets[0].values
        assertEquals(5, bars.size)
        // The bar is found by its x value rather than by index, so bar order does not matter: the
        // 5-star bar has height 1.
        assertEquals(1f, bars.first { it.x == 5f }.y)
    }
}
