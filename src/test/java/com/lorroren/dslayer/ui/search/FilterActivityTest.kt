package com.lorroren.dslayer.ui.search

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.google.android.flexbox.FlexboxLayout
import com.lorroren.dslayer.R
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

    @Before
    fun setUp() {
        BrowseTestSupport.startBackend()
        // The intent MainActivity's item_quick_filter builds
        activity = Robolectric.buildActivity(FilterActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), FilterActivity::class.java)).setup().get()
    }

    @After
    fun tearDown() = BrowseTestSupport.stopBackend()

    private fun search(word: String) {
        activity.binding.searchInput.setText(word)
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
        waitFor { results().rows()?.size == 4 }
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.filter_fragment_container) as FilterResultFragment
        fragment.onOptionsItemSelected(RoboMenuItem(R.id.action_advance_filter))
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        val categories = dialog.findViewById<FlexboxLayout>(R.id.dg_search_category_layout)!!
        (0 until categories.childCount).map { categories.getChildAt(it) as TextView }.first { it.text == "Movie" }.performClick()
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        waitFor { results().rows() == listOf("Last Train Home") }
    }

    @Test
    fun j31PickModeReturnsTheSeries() {
        val intent = Intent(RuntimeEnvironment.getApplication(), FilterActivity::class.java)
            .putExtra("arg_apply_filter", true).putExtra("arg_model_key", "series")
        activity = Robolectric.buildActivity(FilterActivity::class.java, intent).setup().get()
        search("river")
        waitFor { results().rows() == listOf("River of Stars") }
        results().findViewById<View>(R.id.card)!!.performClick()
        val result = shadowOf(activity).resultIntent
        assertEquals(2L, result.getParcelableExtra<Series>("series")!!.dramaId)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun j31EmptySearchShowsTheEmptyState() {
        search("nothing like this")
        waitFor { results().message("Nothing to show here") }
        assertNotNull(results().button("Retry"))
    }
}
