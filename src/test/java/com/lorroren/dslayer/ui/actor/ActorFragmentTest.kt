/*
 * Exercises ActorFragment both alone in a bare AppCompatActivity and as reached from
 * MainActivity's drawer and FilterActivity's search. The view helpers flatten the visible view
 * tree recursively, so progress, the empty message, the Retry button and the actor names are read
 * from what is actually shown. Each test sets the backend URL itself, and teardown clears it and
 * stops the backend. Answers arrive on other threads, so every check that follows a request goes
 * through waitFor, which idles the main looper between polls.
 */
package com.lorroren.dslayer.ui.actor

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.lorroren.dslayer.R
import com.lorroren.dslayer.api.RetroFactory
import com.lorroren.dslayer.model.cast.Actor
import com.lorroren.dslayer.StartTestSupport
import com.lorroren.dslayer.ui.main.MainActivity
import com.lorroren.dslayer.ui.search.FilterActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stub.backend.Backend

/** J29: the actor list against the backend stand-in: progress, retry after a failure, list, empty. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ActorFragmentTest {

    /**
     * Port 0 picks a free port each time, so a restart may publish a different URL than before.
     */
    private fun startBackend() = System.setProperty(RetroFactory.BASE_URL_PROPERTY, Backend.start(0))

    @After
    fun tearDown() {
        System.clearProperty(RetroFactory.BASE_URL_PROPERTY)
        Backend.stop()
    }

    /**
     * The fragment comes from ActorFragment.FACTORY with the given args and is committed with
     * commitNow, so its view exists on return. progress_layout is the root that the helpers
     * search.
     */
    private fun show(args: Bundle): View {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ActorFragment.FACTORY.newInstance(args) as Fragment).commitNow()
        return activity.findViewById<View>(R.id.progress_layout)!!
    }

    /** Runs the main looper until [done], while the backend answers on its own threads. */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // done is tested before idling, so a condition that already holds returns without running
        // the looper. After ten seconds the final assertTrue fails.
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    /**
     * Depth-first: each visible child is listed before its own visible descendants. A child that
     * is not visible hides its whole subtree, and a view that is not a group yields an empty list.
     */
    private fun View.shown(): List<View> =
        if (this is ViewGroup) (0 until childCount).map { getChildAt(it) }.filter { it.visibility == View.VISIBLE }.flatMap { listOf(it) + it.shown() }
        else emptyList()

    private fun View.loading() = shown().any { it is ProgressBar }
    /**
     * Matches the literal text rather than a resource id.
     */
    private fun View.emptyMessage() = shown().any { it is TextView && it.text == "Nothing to show here" }
    private fun View.retryButton() = shown().filterIsInstance<Button>().firstOrNull { it.text == "Retry" }
    /**
     * Gives null when no RecyclerView is visible and the names of the laid-out rows otherwise, so
     * a visible but empty list gives an empty list, not null.
     */
    private fun View.actors() = shown().filterIsInstance<RecyclerView>().firstOrNull()?.let { list ->
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.name_text)!!.text.toString() }
    }

    @Test
    fun showsProgressThenRetryThenActors() {
        startBackend()
        // Starting and then stopping leaves the base URL on a port that no longer answers, so the
        // first load fails.
        Backend.stop()
        val layout = show(Bundle())
        // Just after commitNow the request is still pending, so the progress bar is showing.
        assertTrue(layout.loading())
        // No answer: the empty message with a retry.
        waitFor { layout.emptyMessage() }
        // The restart publishes a live URL before Retry is tapped, so the reload reaches the
        // backend.
        startBackend()
        layout.retryButton()!!.performClick()
        // Retry shows progress again before the answer arrives.
        assertTrue(layout.loading())
        waitFor { layout.actors() != null }
        assertEquals(listOf("Han Seo-yeon", "Liu Wen", "Nok Chaiya"), layout.actors())
        // A row bound again, as when recycled, to an actor without a photo no longer shows the last one's.
        val list = layout.shown().filterIsInstance<RecyclerView>().first()
        val holder = list.getChildViewHolder(list.getChildAt(0)) as ActorAdapter.ActorViewHolder
        val photo = holder.itemView.findViewById<ImageView>(R.id.ivActor)!!
        // Waits for the photo to load first, so the rebind below must replace a picture that is
        // actually shown.
        waitFor { StartTestSupport.pictureColor(photo) == 0xFF43A047.toInt() }
        // Binding the holder by hand with no photo for this actor does what recycling the row for
        // another actor does.
        holder.bind(Actor(9, "No Photo", null, null, null, null, null, null, null, null, null, null))
        // The old color must be gone; no particular other color is required.
        assertNotEquals(0xFF43A047.toInt(), StartTestSupport.pictureColor(photo))
    }

    /** J29 from the app's start: the drawer's actor list, searched by name through FilterActivity; a row opens the actor. */
    @Test
    fun drawerListsActorsSearchesByNameAndOpensOne() {
        startBackend()
        StartTestSupport.initWorkManager()
        val home = StartTestSupport.launch().get() as MainActivity
        // performIdentifierAction runs the drawer item as a tap would, and the idle lets the
        // resulting fragment transaction commit.
        home.binding.navigationView.menu.performIdentifierAction(R.id.item_actors_list, 0)
        shadowOf(Looper.getMainLooper()).idle()
        // Three rows, the same full list the first test reads.
        waitFor { home.findViewById<View>(R.id.content)!!.actors()?.size == 3 }
        // Of the list menu, only Filter shows here: the series lists' items and Request do nothing on actors.
        val menu = home.binding.toolbar.menu
        // The booleans follow the order of the ids: filter shown; request, order and view type
        // hidden.
        assertEquals(listOf(true, false, false, false), listOf(R.id.action_filter, R.id.action_request, R.id.menu_order, R.id.menu_view_type)
            .map { menu.findItem(it).isVisible })
        shadowOf(home).clickMenuItem(R.id.action_filter)
        // Robolectric records started activities without launching them, so FilterActivity is
        // built from the intent MainActivity started.
        val filter = Robolectric.buildActivity(FilterActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // Compared with the resource string, not literal text, so the check holds whatever the
        // text says.
        assertEquals(filter.getString(R.string.notify_hint_actor), filter.binding.searchInput.hint.toString())
        filter.binding.searchInput.setText("liu")
        // IME_ACTION_SEARCH submits as the keyboard's search key would. The lowercase query still
        // finds the capitalised name.
        filter.binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val results = filter.findViewById<View>(R.id.filter_fragment_container)!!
        waitFor { results.actors() == listOf("Liu Wen") }
        // The click goes to itemFrame inside the row, not to the row view itself.
        results.shown().filterIsInstance<RecyclerView>().first().getChildAt(0).findViewById<View>(R.id.itemFrame)!!.performClick()
        val actor = shadowOf(filter).nextStartedActivity
        assertEquals(ActorActivity::class.java.name, actor.component!!.className)
        // The name arrives as arg_title, the same extra ActorScreenTest sets when opening
        // ActorActivity.
        assertEquals("Liu Wen", actor.getStringExtra("arg_title"))
    }

    @Test
    fun showsEmptyMessageWhenNoActorMatches() {
        startBackend()
        // A name that matches no actor yields an empty answer rather than a failed request.
        val layout = show(Bundle().apply { putString("actor_name", "nobody") })
        waitFor { layout.emptyMessage() }
        // The empty state from an empty answer still offers Retry, as after a failed load.
        assertTrue(layout.retryButton() != null)
    }
}
