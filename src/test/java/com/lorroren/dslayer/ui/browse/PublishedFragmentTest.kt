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
import com.lorroren.dslayer.ui.main.MainActivity
import com.lorroren.dslayer.ui.browse.BrowseTestSupport.rows
import com.lorroren.dslayer.ui.browse.BrowseTestSupport.waitFor
import com.lorroren.dslayer.ui.my_list.UserListFragment
import org.junit.After
import org.junit.Assert.assertEquals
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

    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() = BrowseTestSupport.startBackend()

    @After
    fun tearDown() = BrowseTestSupport.stopBackend()

    private fun show(fragment: Fragment): PublishedFragment {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment as PublishedFragment
    }

    /** The app's start: the home screen (launched once), whose drawer [item] shows its list. */
    private fun fromDrawer(item: Int): PublishedFragment {
        if (!::activity.isInitialized) {
            StartTestSupport.initWorkManager()
            activity = StartTestSupport.launch().get() as AppCompatActivity
        }
        (activity as MainActivity).binding.navigationView.menu.performIdentifierAction(item, 0)
        activity.supportFragmentManager.executePendingTransactions()
        return activity.supportFragmentManager.findFragmentById(R.id.content) as PublishedFragment
    }

    private fun list(): View = activity.findViewById(R.id.progress_layout)!!

    /** Long-presses the row of [name] and removes the selection through the contextual menu. */
    private fun removeRow(fragment: PublishedFragment, name: String) {
        val recycler = list().findViewById<RecyclerView>(R.id.recycler_view)!!
        val row = (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .first { it.findViewById<android.widget.TextView>(R.id.year_text)!!.text == name }
        row.findViewById<View>(R.id.card)!!.performLongClick()
        val mode = fragment.selectionHelper.actionMode!!
        fragment.onActionItemClicked(mode, mode.menu.findItem(R.id.action_remove))
    }

    /** J7: the drawer's four published lists show the backend's series, each in its own order. */
    @Test
    fun j7DrawerListsShowTheBackendsSeries() {
        mapOf(
            R.id.navigationTop to listOf("River of Stars", "Autumn Letters", "Moonlit Garden", "Last Train Home"),
            R.id.navigationDramaList to listOf("Autumn Letters", "Last Train Home", "Moonlit Garden", "River of Stars"),
            R.id.navigationLatestSeries to listOf("Autumn Letters", "River of Stars", "Moonlit Garden"),
            R.id.navigationLatestMovies to listOf("Last Train Home")
        ).forEach { (item, rows) ->
            fromDrawer(item)
            waitFor { list().rows() == rows }
        }
    }

    /** J8: the sort dialog reverses the list, the view type menu swaps grid rows for list rows. */
    @Test
    fun j8SortOrderAndViewType() {
        val fragment = show(PublishedFragment.FACTORY.newInstance(Bundle().apply { putString("list_type", "latest_updated_episode_new") }))
        waitFor { list().rows()?.size == 4 }
        fragment.onOptionsItemSelected(RoboMenuItem(R.id.menu_order))
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        waitFor { dialog.getRecyclerView().childCount == 2 }
        dialog.getRecyclerView().getChildAt(1).performClick()
        waitFor { list().rows() == listOf("Last Train Home", "Moonlit Garden", "Autumn Letters", "River of Stars") }
        fragment.onOptionsItemSelected(RoboMenuItem(R.id.menu_view_type))
        waitFor { list().findViewById<View>(R.id.episodes_text) != null }
        assertEquals(listOf("Last Train Home", "Moonlit Garden", "Autumn Letters", "River of Stars"), list().rows())
    }

    /** J9: a row opens its series; its episode line opens the episode's servers. */
    @Test
    fun j9RowOpensSeriesAndEpisodeLineOpensServers() {
        show(PublishedFragment.FACTORY.newInstance(Bundle().apply { putString("list_type", "latest_updated_episode_new") }))
        waitFor { list().rows()?.size == 4 }
        val row = list().findViewById<RecyclerView>(R.id.recycler_view)!!.getChildAt(0)
        row.findViewById<View>(R.id.card)!!.performClick()
        val series = shadowOf(activity).nextStartedActivity
        assertEquals(SeriesActivity::class.java.name, series.component!!.className)
        assertEquals(2L, series.getLongExtra("drama_id", 0))
        assertEquals("River of Stars", series.getStringExtra("arg_title"))
        row.findViewById<View>(R.id.status_text)!!.performClick()
        assertEquals(ServerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** J10: removing a selected series from the watch history. */
    @Test
    fun j10RemoveFromWatchHistory() {
        BrowseTestSupport.signIn("mona@example.com", "mona-pass-1")
        val fragment = fromDrawer(R.id.navigationWatched)
        waitFor { list().rows() == listOf("Last Train Home", "Moonlit Garden") }
        removeRow(fragment, "Last Train Home")
        waitFor { list().rows() == listOf("Moonlit Garden") }
    }

    /** J11: a series removed from the user's favourites leaves that list. */
    @Test
    fun j11RemoveFromMyFavorites() {
        BrowseTestSupport.signIn("karim@example.com", "karim-pass-2")
        val fragment = fromDrawer(R.id.navigationFavorites)
        assertTrue(fragment is UserListFragment)
        waitFor { list().rows()?.size == 2 }
        removeRow(fragment, "River of Stars")
        waitFor { list().rows() == listOf("Moonlit Garden") }
    }
}
