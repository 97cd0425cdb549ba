/*
 * Robolectric tests of the published series lists: drawer navigation, the sort and view-type
 * menus, row clicks, and removal through the long-press contextual bar, all run against the
 * backend restarted around each test. Two hosts are used. show() puts a fragment into a bare
 * AppCompatActivity, while fromDrawer() launches the real home screen once per test and switches
 * lists through its drawer, so tests that need the toolbar menu or sign-in use the latter. The
 * helpers share the activity field, and list(), row() and mark() read whichever host was set last,
 * so a host must exist before they are called.
 */
package com.lorroren.dslayer.ui.browse

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.getRecyclerView
import com.lorroren.dslayer.R
import com.lorroren.dslayer.StartTestSupport
import com.lorroren.dslayer.social.SocialTestSupport
import com.lorroren.dslayer.ui.main.MainActivity
import com.lorroren.dslayer.ui.browse.BrowseTestSupport.rows
import com.lorroren.dslayer.ui.browse.BrowseTestSupport.waitFor
import com.lorroren.dslayer.ui.my_list.UserListFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf
import com.lorroren.dslayer.ui.drama.SeriesActivity
import com.lorroren.dslayer.ui.servers.ServerActivity

@RunWith(RobolectricTestRunner::class)
class PublishedFragmentTest {

    /**
     * Set by show() or fromDrawer(). JUnit makes a new test instance for each test, so the field
     * starts uninitialized every time.
     */
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() = BrowseTestSupport.startBackend()

    @After
    fun tearDown() = BrowseTestSupport.stopBackend()

    private fun show(fragment: Fragment): PublishedFragment {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow creates the fragment's views before returning, so list() finds them at once.
        // The cast below means only PublishedFragment instances may be passed.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment as PublishedFragment
    }

    /** The app's start: the home screen (launched once), whose drawer [item] shows its list. */
    private fun fromDrawer(item: Int): PublishedFragment {
        // The home screen is launched only on first use, so j7's loop switches lists inside one
        // home screen instead of starting a new one per item.
        if (!::activity.isInitialized) {
            StartTestSupport.initWorkManager()
            activity = StartTestSupport.launch().get() as AppCompatActivity
        }
        (activity as MainActivity).binding.navigationView.menu.performIdentifierAction(item, 0)
        // The drawer action queues the fragment swap; running it here lets findFragmentById return
        // the new list rather than the old one.
        activity.supportFragmentManager.executePendingTransactions()
        // The favourites list is a UserListFragment and still passes this cast, which j11 relies
        // on.
        return activity.supportFragmentManager.findFragmentById(R.id.content) as PublishedFragment
    }

    /**
     * This is the container of the shown list; rows(), row() and the recycler lookups all search
     * inside it.
     */
    private fun list(): View = activity.findViewById(R.id.progress_layout)!!

    private fun row(name: String): View {
        val recycler = list().findViewById<RecyclerView>(R.id.recycler_view)!!
        // This throws when no laid-out row has that title, so callers wait for the list first.
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .first { it.findViewById<android.widget.TextView>(R.id.title_text)!!.text == name }
    }

    /** The selection's mark on a row: its overlay's drawable for the row's state, null when none shows. */
    private fun mark(row: View): android.graphics.drawable.Drawable? = (row.findViewById<android.view.ViewGroup>(R.id.card)!!.getChildAt(0)).foreground.current

    /** Long-presses the row of [name]: it is marked and the contextual bar starts; returns the bar. */
    private fun select(fragment: PublishedFragment, name: String): android.view.ActionMode {
        row(name).findViewById<View>(R.id.card)!!.performLongClick()
        // The mark must be present right after the long press, before the looper runs.
        assertNotNull(mark(row(name)))
        return fragment.selectionHelper.actionMode!!
    }

    /** Long-presses the row of [name] and removes the selection through the contextual menu. */
    private fun removeRow(fragment: PublishedFragment, name: String): android.view.ActionMode {
        val mode = select(fragment, name)
        // The fragment's handler is called directly with the bar's own Remove item, as a tap on it
        // would. The list change then comes back from the backend, so callers wait for it.
        fragment.onActionItemClicked(mode, mode.menu.findItem(R.id.action_remove))
        return mode
    }

    /**
     * Binds the first laid-out row to a series with a new episode, then to the same series without one, as a
     * recycled row is; returns the row's episode line, which must then open nothing and show no red glow.
     */
    private fun rowRecycledFromAnEpisode(line: (RecyclerView.ViewHolder) -> android.widget.TextView) {
        val recycler = list().findViewById<RecyclerView>(R.id.recycler_view)!!
        val holder = recycler.getChildViewHolder(recycler.getChildAt(0)) as app.ui.paging.SelectableViewHolder
        // An item with an episode is needed so the first bind sets up the episode line that the
        // second bind must then clear.
        val series = (recycler.adapter as SeriesItemAdapter).items.first { !it.episodeName.isNullOrEmpty() }
        holder.bind(series)
        holder.bind(series.copy(episodeName = null))
        line(holder).let {
            // performClick returns false when no click listener is set, so a listener left over
            // from the first bind would fail here.
            assertFalse(it.performClick())
            assertEquals(null, shadowOf(activity).nextStartedActivity)
            // The glow is checked through the text's shadow radius, which must be back to zero.
            assertEquals(0f, it.shadowRadius)
        }
    }

    /**
     * Returns the ids of the toolbar items that are currently visible; it needs the MainActivity
     * host from fromDrawer().
     */
    private fun visibleMenuItems() = (activity as MainActivity).binding.toolbar.menu
        .let { menu -> (0 until menu.size()).map { menu.getItem(it) }.filter { it.isVisible }.map { it.itemId } }

    /** J7: the drawer's four published lists show the backend's series, each in its own order. */
    @Test
    fun j7DrawerListsShowTheBackendsSeries() {
        // Each entry pairs a drawer item with its expected rows in order, and the lists are opened
        // one after another in the same home screen.
        mapOf(
            R.id.navigationTop to listOf("River of Stars", "Autumn Letters", "Moonlit Garden", "Last Train Home"),
            R.id.navigationDramaList to listOf("Autumn Letters", "Last Train Home", "Moonlit Garden", "River of Stars"),
            R.id.navigationLatestSeries to listOf("Autumn Letters", "River of Stars", "Moonlit Garden"),
            R.id.navigationLatestMovies to listOf("Last Train Home")
        ).forEach { (item, rows) ->
            fromDrawer(item)
            waitFor { list().rows() == rows }
            // Only what a series list handles: no Filter or Request (the actor list's).
            assertTrue(visibleMenuItems().containsAll(listOf(R.id.menu_order, R.id.menu_view_type)))
            assertTrue(visibleMenuItems().none { it == R.id.action_filter || it == R.id.action_request })
        }
    }

    /** J8: a choice in the sort dialog closes it and reverses the list; the view type menu swaps the grid for full-width rows. */
    @Test
    fun j8SortOrderAndViewType() {
        val fragment = show(PublishedFragment.FACTORY.newInstance(Bundle().apply { putString("list_type", "latest_updated_episode_new") }))
        waitFor { list().rows()?.size == 4 }
        fun recycler() = list().findViewById<RecyclerView>(R.id.recycler_view)!!
        // Grid check: a first row narrower than half the list means at least two columns share a
        // line.
        assertTrue(recycler().getChildAt(0).width * 2 < recycler().width)
        fragment.onOptionsItemSelected(RoboMenuItem(R.id.menu_order))
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        // Both choices in the sort dialog must be laid out before the second one is clicked.
        waitFor { dialog.getRecyclerView().childCount == 2 }
        dialog.getRecyclerView().getChildAt(1).performClick()
        // This is checked without waiting, because the choice must close the dialog at once; the
        // list's reload is waited for below.
        assertFalse(dialog.isShowing)
        // The second choice reorders the list: River of Stars, the first row before, is now last.
        waitFor { list().rows() == listOf("Last Train Home", "Moonlit Garden", "Autumn Letters", "River of Stars") }
        fragment.onOptionsItemSelected(RoboMenuItem(R.id.menu_view_type))
        // Only the full-width layout has episodes_text, so its appearance shows that the swap
        // happened.
        waitFor { list().findViewById<View>(R.id.episodes_text) != null }
        // One row a line, as wide as the list (less its margins), in the same order.
        assertEquals(listOf("Last Train Home", "Moonlit Garden"), list().rows()!!.take(2))
        // Each row must span more than 90% of the list width. For example, a 1000-pixel list needs
        // rows wider than 900 pixels, which leaves room for margins.
        assertTrue((0 until recycler().childCount).all { recycler().getChildAt(it).width * 10 > recycler().width * 9 })
        // In this layout the episode line is titleText.
        rowRecycledFromAnEpisode { (it as SeriesItemAdapter.SeriesViewHolderAlternative).binding.titleText }
    }

    /** J9: a row opens its series; its episode line opens the episode's servers. */
    @Test
    fun j9RowOpensSeriesAndEpisodeLineOpensServers() {
        show(PublishedFragment.FACTORY.newInstance(Bundle().apply { putString("list_type", "latest_updated_episode_new") }))
        waitFor { list().rows()?.size == 4 }
        val row = list().findViewById<RecyclerView>(R.id.recycler_view)!!.getChildAt(0)
        // A click on the card, not on the episode line, opens the series. The intent is checked,
        // and the activity itself is never built here.
        row.findViewById<View>(R.id.card)!!.performClick()
        val series = shadowOf(activity).nextStartedActivity
        assertEquals(SeriesActivity::class.java.name, series.component!!.className)
        // River of Stars is the first row of this list and carries id 2.
        assertEquals(2L, series.getLongExtra("drama_id", 0))
        assertEquals("River of Stars", series.getStringExtra("arg_title"))
        // In the grid layout the episode line is status_text. Reading nextStartedActivity again
        // takes the next intent, so the series intent above no longer counts.
        row.findViewById<View>(R.id.status_text)!!.performClick()
        assertEquals(ServerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        rowRecycledFromAnEpisode { (it as SeriesItemAdapter.SeriesViewHolder).binding.statusText }
    }

    /** J10: a selected row is marked until the bar closes; one series after another leaves the watch history. */
    @Test
    fun j10RemoveFromWatchHistory() {
        // Watch history belongs to the signed-in user, so sign-in has to come before the list
        // opens.
        BrowseTestSupport.signIn("mona@example.com", "mona-pass-1")
        val fragment = fromDrawer(R.id.navigationWatched)
        waitFor { list().rows() == listOf("Last Train Home", "Moonlit Garden") }
        // Finishing the bar without removing anything must clear the mark on the row.
        select(fragment, "Last Train Home").finish()
        waitFor { mark(row("Last Train Home")) == null }
        val first = removeRow(fragment, "Last Train Home")
        waitFor { list().rows() == listOf("Moonlit Garden") }
        // A new long-press starts a new bar, whose Remove works too.
        assertNotSame(first, removeRow(fragment, "Moonlit Garden"))
        // The profile counter is read from the backend itself, so the test ends only after both
        // removals have reached it.
        waitFor { SocialTestSupport.get("drama-app-api/get-profile").contains("\"total_drama_user_episodes_watched\":0") }
    }

    /** J11: a series removed from the user's favourites leaves that list. */
    @Test
    fun j11RemoveFromMyFavorites() {
        BrowseTestSupport.signIn("karim@example.com", "karim-pass-2")
        val fragment = fromDrawer(R.id.navigationFavorites)
        // Favourites are handled by UserListFragment, which the cast in fromDrawer shows to be a
        // PublishedFragment.
        assertTrue(fragment is UserListFragment)
        waitFor { list().rows()?.size == 2 }
        removeRow(fragment, "River of Stars")
        waitFor { list().rows() == listOf("Moonlit Garden") }
    }
}
