/*
 * Opens the series screen from the home list and checks its pager and its info tab, including
 * favourite and watch-status changes read back from the server's series info. setUp starts the
 * backend, open() stores the activity controller that tearDown destroys, and info() picks the info
 * fragment out of the activity's attached fragments. The signed-in tests wait for infoShown()
 * before choosing a menu item, so the fragment has loaded the series before the change is sent.
 */
package com.lorroren.dslayer.ui.drama

import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.lorroren.dslayer.R
import com.lorroren.dslayer.social.SocialTestSupport.app
import com.lorroren.dslayer.social.SocialTestSupport.get
import com.lorroren.dslayer.social.SocialTestSupport.login
import com.lorroren.dslayer.social.SocialTestSupport.startBackend
import com.lorroren.dslayer.social.SocialTestSupport.stopBackend
import com.lorroren.dslayer.social.SocialTestSupport.waitUntil
import com.lorroren.dslayer.ui.actor.ActorActivity
import com.lorroren.dslayer.ui.browse.BrowseTestSupport
import com.lorroren.dslayer.ui.drama.info.SeriesFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboMenuItem

/** The series screen and its info tab against the backend stand-in, series 1 ("Moonlit Garden"). */
@RunWith(RobolectricTestRunner::class)
class SeriesInfoTest {

    @Before
    fun setUp() {
        startBackend()
    }

    /**
     * Set only by open(); tearDown reads it, so every test has to call open().
     */
    private lateinit var series: ActivityController<SeriesActivity>

    /** The screen goes, so no tab of it waits on the process-wide reviews repository. */
    @After
    fun tearDown() {
        series.pause().stop().destroy()
        stopBackend()
    }

    /** The app's start: the home list's row opens the series screen (J9). */
    private fun open(): SeriesActivity {
        series = BrowseTestSupport.openSeriesFromHome("Moonlit Garden")
        return series.get()
    }

    /**
     * first() throws while no SeriesFragment is attached.
     */
    private fun SeriesActivity.info() = supportFragmentManager.fragments.filterIsInstance<SeriesFragment>().first()

    /**
     * The safe-call chain yields false while the fragment has no view or the text is unset, so
     * waitUntil can poll it from the first frame.
     */
    private fun SeriesActivity.infoShown(): Boolean =
        info().view?.findViewById<TextView>(R.id.overview_text)?.text?.toString() == "Moonlit Garden"

    /**
     * The raw reply for series 1; the tests match flags as serialized text such as
     * "is_drama_favorite":true.
     */
    private fun lists() = get("drama-app-api/get-published-drama-info?drama_id=1")

    /** J13: the series screen opens (without the native library) on its four tabs with the title. */
    @Test
    fun j13SeriesScreenOpensOnItsTabs() {
        val activity = open()
        assertEquals("Moonlit Garden", activity.title)
        // The page count comes from the pager's adapter, not from the tabs that are visible.
        assertEquals(5, activity.findViewById<ViewPager>(R.id.view_pager)!!.adapter!!.count)
    }

    /** J14: the info tab shows the series from get-published-drama-info: name, genres, synopsis, cast. */
    @Test
    fun j14InfoTabShowsTheSeries() {
        val activity = open()
        // Waiting on the title text ensures the info reply is bound before the other fields are
        // read.
        waitUntil { activity.infoShown() }
        val view = activity.info().requireView()
        assertTrue(view.findViewById<TextView>(R.id.synopsis_text)!!.text.startsWith("A gardener"))
        assertTrue(view.findViewById<View>(R.id.chip_group)!!.let { (it as android.view.ViewGroup).childCount } > 0)
        val cast = view.findViewById<View>(R.id.actors_section1)!!
        assertEquals(View.VISIBLE, cast.visibility)
        // An actor takes part of the row's width, so several show side by side; one opens the actor's screen.
        val actors = cast.findViewById<android.view.ViewGroup>(R.id.recycler_view)!!
        // A child narrower than half the list proves that at least two actors fit side by side;
        // widths are valid only after the layout that the wait above allows.
        assertTrue(actors.getChildAt(0).width * 2 < actors.width)
        actors.getChildAt(0).findViewById<View>(R.id.itemFrame)!!.performClick()
        assertEquals(ActorActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** J15: the favourite item takes the series out of the signed-in user's favourites on the backend. */
    @Test
    fun j15FavouriteToggles() {
        login()
        val activity = open()
        waitUntil { activity.infoShown() }
        // After login the series starts out as a favourite, so a single toggle must turn the flag
        // false.
        assertTrue(lists().contains("\"is_drama_favorite\":true"))
        activity.info().onOptionsItemSelected(RoboMenuItem(R.id.action_favourite))
        // The change is sent asynchronously, so the reply is polled until it shows the new flag.
        waitUntil { lists().contains("\"is_drama_favorite\":false") }
    }

    /** J16: a watch status item puts the series on that list of the signed-in user on the backend. */
    @Test
    fun j16WatchStatusIsSaved() {
        login()
        val activity = open()
        waitUntil { activity.infoShown() }
        // Only the on-hold flag is checked; the other list flags are not asserted.
        activity.info().onOptionsItemSelected(RoboMenuItem(R.id.action_on_hold))
        waitUntil { lists().contains("\"is_drama_on_hold\":true") }
    }
}
