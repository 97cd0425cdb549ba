/*
 * Robolectric tests of PublishedActivity showing a user's favourites against the backend started
 * for each test. One test reaches the list the way a user does, through another user's profile and
 * its list dialog. The other opens lists directly by user id to check that a refused list shows
 * the empty state. Every step that depends on the backend polls with waitFor, since its answers
 * arrive on other threads.
 */
package com.lorroren.dslayer.ui.browse

import android.content.Intent
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.getRecyclerView
import com.lorroren.dslayer.R
import com.lorroren.dslayer.ui.authintication.profile.users.UsersProfileActivity
import com.lorroren.dslayer.ui.browse.BrowseTestSupport.message
import com.lorroren.dslayer.ui.browse.BrowseTestSupport.rows
import com.lorroren.dslayer.ui.browse.BrowseTestSupport.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PublishedActivityTest {

    @Before
    fun setUp() = BrowseTestSupport.startBackend()

    @After
    fun tearDown() = BrowseTestSupport.stopBackend()

    /**
     * Builds a new PublishedActivity for the favourites of [userId], taken through setup() to the
     * resumed state. Each call makes a separate activity, so two calls give two independent
     * screens.
     */
    private fun open(userId: Long): PublishedActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), PublishedActivity::class.java)
            .putExtra("arg_title", "Favorites")
            .putExtra("list_type", "favorites")
            .putExtra("user_id", userId)
        return Robolectric.buildActivity(PublishedActivity::class.java, intent).setup().get()
    }

    /** J12: another user's profile chip opens the list dialog; its first list opens that user's favourites. */
    @Test
    fun j12AnotherUsersFavorites() {
        val profile = Robolectric.buildActivity(UsersProfileActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), UsersProfileActivity::class.java).putExtra("user_id", "1")).setup().get()
        // The view is looked up anew on each call, so the wait sees the chip as it is at that
        // moment rather than a view found before the profile loaded.
        val chip = { profile.findViewById<View>(R.id.chip) }
        waitFor { chip()?.isEnabled == true && profile.findViewById<View>(R.id.fragment_container)!!.message("Mona Adel") }
        chip()!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        // The dialog's rows arrive from the backend; before they are laid out, getChildAt(0) would
        // be null.
        waitFor { dialog.getRecyclerView().childCount == 3 }
        dialog.getRecyclerView().getChildAt(0).performClick()
        // The intent is read from the application's shadow, where Robolectric records it, and
        // PublishedActivity is then built from it because nothing starts it on its own.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val activity = Robolectric.buildActivity(PublishedActivity::class.java, intent).setup().get()
        val list = activity.findViewById<View>(R.id.fragment_container)!!
        waitFor { list.rows() == listOf("Moonlit Garden") }
        // The title comes from the intent the dialog built, so it has the app's own spelling, not
        // the "Favorites" that open() passes.
        assertEquals("Favourites", activity.binding.toolbar.title)
    }

    /** A private list (403) shows the empty state, not the rows of the list opened before it. */
    @Test
    fun privateListShowsTheEmptyState() {
        val first = open(1L).findViewById<View>(R.id.fragment_container)!!
        waitFor { first.rows() == listOf("Moonlit Garden") }
        val second = open(2L).findViewById<View>(R.id.fragment_container)!!
        waitFor { second.message("Nothing to show here") }
        // Null means there is no visible RecyclerView at all, as rows() returns it, not merely an
        // empty one.
        assertEquals(null, second.rows())
    }
}
