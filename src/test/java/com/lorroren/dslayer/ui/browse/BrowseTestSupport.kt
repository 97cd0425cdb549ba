/*
 * Shared steps for the browse tests, built on StartTestSupport and SocialTestSupport: starting and
 * stopping the backend, signing in, launching the home screen and opening a series from it,
 * polling the main looper until a condition holds, and reading what a view tree shows. The view
 * helpers walk only visible children, so a hidden part of a screen and everything under it count
 * as absent. rows() builds on shown() and returns null when no list is visible, which lets tests
 * tell an empty state apart from an empty list.
 */
package com.lorroren.dslayer.ui.browse

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorroren.dslayer.R
import com.lorroren.dslayer.StartTestSupport
import com.lorroren.dslayer.social.SocialTestSupport
import com.lorroren.dslayer.ui.drama.SeriesActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The browse tests' steps: the backend stand-in, a signed-in user, waiting, what a list shows. */
object BrowseTestSupport {

    fun startBackend() {
        StartTestSupport.startBackend()
    }

    fun stopBackend() = StartTestSupport.stopBackend()

    /** Signs in as AuthRepository does, with WorkManager set up for the removals. */
    fun signIn(email: String, password: String) {
        SocialTestSupport.login(email, password)
        StartTestSupport.initWorkManager()
    }

    /** The app's start: the home screen's list, whose row of the series [name] opens the series screen (J9). */
    fun openSeriesFromHome(name: String): ActivityController<SeriesActivity> {
        StartTestSupport.initWorkManager()
        val home = StartTestSupport.launch().get()
        val list = home.findViewById<View>(R.id.content)!!
        // Rows load asynchronously, so waiting for the name first keeps the row lookup below from
        // failing on a list that has not filled yet.
        waitFor { list.rows()?.contains(name) == true }
        val recycler = list.findViewById<RecyclerView>(R.id.recycler_view)!!
        (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.title_text)!!.text == name }.findViewById<View>(R.id.card)!!.performClick()
        // The click only records the intent on the home activity's shadow, and Robolectric never
        // starts the activity by itself, so SeriesActivity is built from that intent and taken
        // through setup here.
        return Robolectric.buildActivity(SeriesActivity::class.java, shadowOf(home).nextStartedActivity).setup()
    }

    /** Runs the main looper until [done], while the backend answers on its own threads. */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The condition is checked once more after the loop, so one still false after the
        // 20-second limit fails the test here rather than at a later step.
        assertTrue(done())
    }

    /**
     * Order is pre-order: each visible child, then its own visible descendants. A child that is
     * not VISIBLE is dropped with its whole subtree, the receiver itself is never included, and a
     * plain View gives an empty list.
     */
    fun View.shown(): List<View> =
        if (this is ViewGroup) (0 until childCount).map { getChildAt(it) }.filter { it.visibility == View.VISIBLE }.flatMap { listOf(it) + it.shown() }
        else emptyList()

    fun View.message(text: String) = shown().any { it is TextView && it.text.toString() == text }
    fun View.button(text: String) = shown().filterIsInstance<Button>().firstOrNull { it.text.toString() == text }

    /** The series names of the rows laid out, in order (grid rows show the name in title_text). */
    fun View.rows(): List<String>? = shown().filterIsInstance<RecyclerView>().firstOrNull()?.let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }.sortedBy { list.getChildAdapterPosition(it) }.map {
            // Children are sorted by adapter position because the order of laid-out children need
            // not match the list's order. Full-width rows have episodes_text and carry the name
            // there, while their title_text holds the episode line; grid rows have no
            // episodes_text.
            val name = it.findViewById<TextView>(if (it.findViewById<View>(R.id.episodes_text) != null) R.id.episodes_text else R.id.title_text)
            name!!.text.toString()
        }
    }
}
