/*
 * Exercises the series screen's reviews tab: listing and ordering, writing, deleting, disliking
 * and opening reviewers' profiles, with each change checked both in the server's get-drama-reviews
 * reply and in the list rows. setUp starts the backend and signs in, and open() stores the
 * controller that tearDown destroys. compose() is the shared route into ReviewActivity. It clicks
 * the review button, builds the composer from the recorded intent while the series screen is
 * paused, lets the test act, waits for the composer to finish and then resumes the series screen.
 * write() fills in the composer and submits it through compose().
 */
package com.lorroren.dslayer.ui.drama.review

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.getRecyclerView
import com.lorroren.dslayer.R
import com.lorroren.dslayer.data.preference.PreferencesHelper
import com.lorroren.dslayer.social.SocialTestSupport.app
import com.lorroren.dslayer.social.SocialTestSupport.get
import com.lorroren.dslayer.social.SocialTestSupport.login
import com.lorroren.dslayer.social.SocialTestSupport.startBackend
import com.lorroren.dslayer.social.SocialTestSupport.stopBackend
import com.lorroren.dslayer.social.SocialTestSupport.waitUntil
import com.lorroren.dslayer.ui.authintication.profile.ProfileActivity
import com.lorroren.dslayer.ui.authintication.profile.users.UsersProfileActivity
import com.lorroren.dslayer.ui.browse.BrowseTestSupport
import com.lorroren.dslayer.ui.drama.SeriesActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

/** The reviews tab of series 1 against the backend stand-in; karim's review (5 stars) is on it. */
@RunWith(RobolectricTestRunner::class)
class ReviewsTest {

    /**
     * The exact text written: one test compares a row's body to it and another searches the
     * server's reply for it, so it has to differ from every seeded review.
     */
    private val text = "A calm and lovely drama with gardens, music and a slow, warm story."

    @Before
    fun setUp() {
        startBackend()
        // Every test runs signed in, which both the composer and the own-profile case need.
        login()
    }

    /** The reviews repository is one for the process: the screen goes, so the next test's is its only observer. */
    @After
    fun tearDown() {
        series.pause().stop().destroy()
        stopBackend()
    }

    /**
     * Set by open(); tearDown reads it, so each test must open the screen.
     */
    private lateinit var series: ActivityController<SeriesActivity>

    /** The app's start: the home list's row opens the series screen (J9); the reviews tab is the fourth. */
    private fun open(): SeriesActivity {
        series = BrowseTestSupport.openSeriesFromHome("Moonlit Garden")
        return series.get()
    }

    private fun SeriesActivity.reviews() = supportFragmentManager.fragments.filterIsInstance<ReviewFragment>().first()

    /**
     * Returns only rows that have a bound view holder: mapNotNull drops off-screen positions, so
     * the size counts laid-out rows, and it is empty until the fragment's recyclerView exists.
     */
    private fun ReviewFragment.rows(): List<View> {
        val list = recyclerView ?: return emptyList()
        return (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
    }

    /**
     * The review text is read from the view with id date_text.
     */
    private fun View.body() = findViewById<TextView>(R.id.date_text)!!.text.toString()

    /**
     * The json query parameter is written already percent-encoded and is fixed to series 1.
     */
    private fun reviewsOnBackend() = get("drama-app-api/get-drama-reviews?json=%7B%22drama_id%22%3A1%7D")

    /** Goes from the review button to the composer and back, as the user does. */
    private fun compose(activity: SeriesActivity, action: (ReviewActivity) -> Unit) {
        activity.reviews().requireView().findViewById<View>(R.id.buttonReview)!!.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ReviewActivity::class.java.name, started.component!!.className)
        // The series screen is paused while the composer is in front; the resume at the end
        // delivers onResume, after which the tests expect the list to show the change.
        series.pause()
        // setup() takes the composer through create, start, resume and visible, starting from the
        // very intent the tab fired, so its extras reach it.
        val composer = Robolectric.buildActivity(ReviewActivity::class.java, started).setup().get()
        action(composer)
        // The series screen resumes only once the composer has closed itself after submitting,
        // deleting or finish().
        waitUntil { composer.isFinishing }
        series.resume()
    }

    /** Writes a review through the review button and the composer (J20's path). */
    private fun write(activity: SeriesActivity) = compose(activity) { composer ->
        val form = composer.findViewById<View>(R.id.review_text)!!
        (form as TextView).text = text
        // Four stars, unlike the seeded five, so the new review can be told apart by its score.
        composer.findViewById<android.widget.RatingBar>(R.id.rating_bar)!!.rating = 4f
        composer.findViewById<View>(R.id.submit_review_button)!!.performClick()
    }

    /** J19: the tab lists the series' reviews from get-drama-reviews, a card a line; a choice in the order dialog stores review_order and closes it. */
    @Test
    fun j19ReviewsTabListsAndOrders() {
        val activity = open()
        val tab = activity.reviews()
        waitUntil { tab.rows().size == 1 }
        assertTrue(tab.rows()[0].body().startsWith("A quiet, beautiful series"))
        // The card must span over 90% of the list: width × 10 > list width × 9, for example 980 ×
        // 10 = 9800 > 1000 × 9 = 9000.
        assertTrue(tab.rows()[0].width * 10 > tab.recyclerView!!.width * 9)
        tab.onOptionsItemSelected(RoboMenuItem(R.id.filter))
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        val options = dialog.getRecyclerView()
        waitUntil { options.findViewHolderForAdapterPosition(1) != null }
        // The option at position 1 is the one stored as earliest_first, and choosing it must also
        // dismiss the dialog.
        options.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertFalse(dialog.isShowing)
        assertEquals("earliest_first",
            PreferencesHelper.getInstance(app).sharedPreferences.getString("review_order", null))
        // Back from the composer without saving, the list shows again.
        compose(activity) { it.finish() }
        waitUntil { tab.rows().size == 1 }
        // A short pull snaps back; a touch during that starts again from the circles' rest position.
        val pull = tab.refreshLayout!!
        // Down time, event time and meta state are 0, and x is the layout's horizontal middle, so
        // only y varies between events.
        fun touch(action: Int, y: Float) = pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, pull.width / 2f, y, 0))
        // An 80 px pull from y 100 to 180 in two moves, then a release, is short enough that the
        // indicator animates back rather than refreshing.
        touch(MotionEvent.ACTION_DOWN, 100f)
        touch(MotionEvent.ACTION_MOVE, 140f)
        touch(MotionEvent.ACTION_MOVE, 180f)
        touch(MotionEvent.ACTION_UP, 180f)
        // Right after the release the indicator has not reached rest, so its offset is still
        // non-zero.
        assertNotEquals(0, pull.currentOffset)
        touch(MotionEvent.ACTION_DOWN, 100f)
        // A new down during that animation resets currentOffset to 0 at once.
        assertEquals(0, pull.currentOffset)
    }

    /** J20: a review written in the composer is on the backend and first in the list with its score. */
    @Test
    fun j20WriteReview() {
        val activity = open()
        waitUntil { activity.reviews().rows().size == 1 }
        write(activity)
        // The server stores rating_score as the string "4", not as a number.
        assertTrue(reviewsOnBackend().contains("\"rating_score\":\"4\""))
        waitUntil { activity.reviews().rows().size == 2 }
        val first = activity.reviews().rows()[0]
        // Row 0 is the new review, since the list puts it first.
        assertEquals(text, first.body())
        assertEquals(4f, first.findViewById<android.widget.RatingBar>(R.id.rating_bar)!!.rating)
    }

    /** J21: the composer opened on the user's review deletes it from the backend. */
    @Test
    fun j21DeleteReview() {
        val activity = open()
        waitUntil { activity.reviews().rows().size == 1 }
        write(activity)
        waitUntil { activity.reviews().rows().size == 2 }
        compose(activity) { it.findViewById<View>(R.id.delete_review_button)!!.performClick() }
        // The server's reply no longer holds the written text once the composer has closed.
        assertFalse(reviewsOnBackend().contains(text))
        waitUntil { activity.reviews().rows().size == 1 }
    }

    /** J22: dislike on another user's review is counted on the backend and shown in its row. */
    @Test
    fun j22DislikeReview() {
        val activity = open()
        val tab = activity.reviews()
        waitUntil { tab.rows().size == 1 }
        // button2 is the dislike button on the only seeded review, which belongs to another user.
        tab.rows()[0].findViewById<View>(R.id.button2)!!.performClick()
        // The count sits in widget_label inside button2; polling for "1" waits for the reply to be
        // bound into the row.
        waitUntil { tab.rows()[0].findViewById<View>(R.id.button2)!!.findViewById<TextView>(R.id.widget_label)!!.text.contains("1") }
        assertTrue(reviewsOnBackend().contains("\"dislikes_count\":1"))
    }

    /** J23: the avatar of another user's review opens that user's public profile; the own review opens the own profile. */
    @Test
    fun j23ReviewerProfile() {
        val activity = open()
        val tab = activity.reviews()
        waitUntil { tab.rows().size == 1 }
        tab.rows()[0].findViewById<View>(R.id.imgUserContainer)!!.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(UsersProfileActivity::class.java.name, started.component!!.className)
        // user_id travels as a String extra; the seeded review's author has id 2.
        assertEquals("2", started.getStringExtra("user_id"))
        write(activity)
        waitUntil { tab.rows().size == 2 }
        // After write() the own review is row 0, so its avatar opens the own profile instead of
        // the public one.
        tab.rows()[0].findViewById<View>(R.id.imgUserContainer)!!.performClick()
        assertEquals(ProfileActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
