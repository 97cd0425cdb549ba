/*
 * Exercises the search and filter screen against the browse backend, always reaching it the way a
 * user would. setUp launches the home screen, waits until it has written the genres into default
 * shared preferences, and then clicks a menu item to open FilterActivity. Searches go through the
 * search field's IME search action. Results are read from the filter fragment container with
 * BrowseTestSupport's rows and message helpers, polled with waitFor because loads finish
 * asynchronously. One test rebuilds the activity with pick-mode extras and checks the returned
 * result; another reopens the search from the actors list to check that actor results land in
 * ActorFragment.
 */
package com.lorroren.dslayer.ui.search

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.google.android.flexbox.FlexboxLayout
import androidx.preference.PreferenceManager
import com.lorroren.dslayer.R
import com.lorroren.dslayer.StartTestSupport
import com.lorroren.dslayer.ui.actor.ActorFragment
import com.lorroren.dslayer.ui.main.MainActivity
import com.lorroren.dslayer.ui.browse.BrowseTestSupport
import com.lorroren.dslayer.ui.browse.BrowseTestSupport.button
import com.lorroren.dslayer.ui.browse.BrowseTestSupport.message
import com.lorroren.dslayer.ui.browse.BrowseTestSupport.rows
import com.lorroren.dslayer.ui.browse.BrowseTestSupport.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import com.lorroren.dslayer.model.media.Series
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

/** J31: search from the home menu's filter screen, narrow with the advanced filter, empty result. */
@RunWith(RobolectricTestRunner::class)
class FilterActivityTest {

    private lateinit var activity: FilterActivity

    private lateinit var home: MainActivity

    /** The home screen starts (and caches the genres); its item_quick_filter opens the filter screen. */
    @Before
    fun setUp() {
        BrowseTestSupport.startBackend()
        StartTestSupport.initWorkManager()
        home = StartTestSupport.launch().get() as MainActivity
        // Waiting for the cached genres keeps the filter screen from being opened before the home
        // screen has stored them.
        waitFor { PreferenceManager.getDefaultSharedPreferences(home).getString("genres", null) != null }
        activity = opened(R.id.item_quick_filter) as FilterActivity
    }

    /**
     * Clicks a home menu item, asserting the click was handled, then builds whatever activity it
     * started from the intent's component class name. The unchecked cast lets one helper serve
     * both the quick filter item and the actors list's filter item.
     */
    private fun opened(item: Int): Activity {
        assertTrue(shadowOf(home).clickMenuItem(item))
        val intent = shadowOf(home).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    @After
    fun tearDown() = BrowseTestSupport.stopBackend()

    private fun search(word: String) {
        activity.binding.searchInput.setText(word)
        // Calling onEditorAction with IME_ACTION_SEARCH takes the same path as the keyboard's
        // search key, with no input method involved.
        activity.binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    private fun results(): View = activity.findViewById(R.id.filter_fragment_container)!!

    @Test
    fun j31SearchWordListsMatches() {
        search("moon")
        waitFor { results().rows() == listOf("Moonlit Garden") }
    }

    @Test
    fun j31FilterNarrowsTheList() {
        // With no search word the screen lists four rows; this is the list the advanced filter
        // then narrows.
        waitFor { results().rows()?.size == 4 }
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.filter_fragment_container) as FilterResultFragment
        // The advanced-filter item is handed to the fragment directly as a RoboMenuItem, without
        // going through a toolbar view.
        fragment.onOptionsItemSelected(RoboMenuItem(R.id.action_advance_filter))
        // Taps the chip whose text equals the label inside the given FlexboxLayout of the latest
        // dialog; first() throws when no chip has that label, which fails the test.
        fun pick(group: Int, label: String) = (ShadowDialog.getLatestDialog() as MaterialDialog).findViewById<FlexboxLayout>(group)!!.let { layout ->
            (0 until layout.childCount).map { layout.getChildAt(it) as TextView }.first { it.text == label }.performClick()
        }
        fun apply() = (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        // One genre plus the Series category together narrow the four rows down to one.
        pick(R.id.dg_search_genre_layout, "رومانسي")
        pick(R.id.dg_search_category_layout, "Series")
        apply()
        waitFor { results().rows() == listOf("Moonlit Garden") }
        // A second genre checked joins the first, and no series is both.
        fragment.onOptionsItemSelected(RoboMenuItem(R.id.action_advance_filter))
        pick(R.id.dg_search_genre_layout, "كوميدي")
        apply()
        waitFor { results().message("Nothing to show here") }
    }

    @Test
    fun j31PickModeReturnsTheSeries() {
        // These extras put the screen in pick mode: tapping a result card returns that series in
        // the result under the key named by arg_model_key, here "series", and finishes the
        // activity.
        val intent = Intent(RuntimeEnvironment.getApplication(), FilterActivity::class.java)
            .putExtra("arg_apply_filter", true).putExtra("arg_model_key", "series")
        activity = Robolectric.buildActivity(FilterActivity::class.java, intent).setup().get()
        search("river")
        waitFor { results().rows() == listOf("River of Stars") }
        results().findViewById<View>(R.id.card)!!.performClick()
        val result = shadowOf(activity).resultIntent
        // The returned parcel must be the tapped row's series, dramaId 2 in the backend's data.
        assertEquals(2L, result.getParcelableExtra<Series>("series")!!.dramaId)
        assertTrue(activity.isFinishing)
    }

    /** On the actors screen, the list's filter item opens the search with list_type GET_ACTORS: actors are searched. */
    @Test
    fun j31ActorSearchGoesToTheActorList() {
        // performIdentifierAction runs the drawer item's action without opening the drawer; the
        // wait then covers the fragment transaction.
        home.binding.navigationView.menu.performIdentifierAction(R.id.item_actors_list, 0)
        waitFor { home.supportFragmentManager.findFragmentById(R.id.content) is ActorFragment }
        activity = opened(R.id.action_filter) as FilterActivity
        search("han")
        // Both halves are needed: one actor's name matches the word and must appear, while the
        // other does not match and must be absent.
        waitFor { results().message("Han Seo-yeon") && !results().message("Nok Chaiya") }
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.filter_fragment_container) is ActorFragment)
    }

    @Test
    fun j31EmptySearchShowsTheEmptyState() {
        search("nothing like this")
        waitFor { results().message("Nothing to show here") }
        // Besides the message, the empty state offers a Retry button.
        assertNotNull(results().button("Retry"))
    }
}
