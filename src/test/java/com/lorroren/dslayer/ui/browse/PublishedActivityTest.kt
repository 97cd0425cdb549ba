package com.lorroren.dslayer.ui.browse

import android.content.Intent
import android.view.View
import com.lorroren.dslayer.R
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

@RunWith(RobolectricTestRunner::class)
class PublishedActivityTest {

    @Before
    fun setUp() = BrowseTestSupport.startBackend()

    @After
    fun tearDown() = BrowseTestSupport.stopBackend()

    private fun open(userId: Long): PublishedActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), PublishedActivity::class.java)
            .putExtra("arg_title", "Favorites")
            .putExtra("list_type", "favorites")
            .putExtra("user_id", userId)
        return Robolectric.buildActivity(PublishedActivity::class.java, intent).setup().get()
    }

    /** J12: another user's favourites, opened with the extras the profile's list dialog puts. */
    @Test
    fun j12AnotherUsersFavorites() {
        val activity = open(1L)
        val list = activity.findViewById<View>(R.id.fragment_container)!!
        waitFor { list.rows() == listOf("Moonlit Garden") }
        assertEquals("Favorites", activity.binding.toolbar.title)
    }

    /** A private list (403) shows the empty state, not the rows of the list opened before it. */
    @Test
    fun privateListShowsTheEmptyState() {
        val first = open(1L).findViewById<View>(R.id.fragment_container)!!
        waitFor { first.rows() == listOf("Moonlit Garden") }
        val second = open(2L).findViewById<View>(R.id.fragment_container)!!
        waitFor { second.message("Nothing to show here") }
        assertEquals(null, second.rows())
    }
}
