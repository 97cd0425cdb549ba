/*
 * Opens ActorActivity with the model and title extras and checks several things: the actor photo,
 * the two tab titles, the works listed on each page, and that tapping a row starts SeriesActivity
 * for that series. Backend start and stop wrap every test, and the URL is published in the
 * base-URL property. waitUntil pumps the main looper for up to 250 passes of 20 ms, about five
 * seconds, and fails with the name of what it was waiting for.
 */
package com.lorroren.dslayer.ui.actor

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.lorroren.dslayer.R
import com.lorroren.dslayer.StartTestSupport
import com.lorroren.dslayer.api.RetroFactory
import com.lorroren.dslayer.model.cast.Actor
import com.lorroren.dslayer.ui.drama.SeriesActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stub.backend.Backend

/** J30: an actor's profile, opened with the extras an actor row's click puts. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ActorScreenTest {

    @Before
    fun start() {
        System.setProperty(RetroFactory.BASE_URL_PROPERTY, Backend.start(0))
    }

    @After
    fun stop() {
        System.clearProperty(RetroFactory.BASE_URL_PROPERTY)
        Backend.stop()
    }

    private fun waitUntil(what: String, done: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        fail("timed out: $what")
    }

    private fun RecyclerView.names() =
        (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.title_text)!!.text.toString() }

    /** J30: the actor's photo (the backend's placeholder, green) shows; the series and movie tabs list the actor's works; a row opens that series. */
    @Test
    fun j30_listsTheActorsWorksAndOpensOne() {
        // The photo URL is built from Backend.url(), so the image request goes to the running
        // backend. The other nullable fields stay null.
        val actor = Actor(1, "Han Seo-yeon", null, null, null, null, Backend.url() + "img/actors/1.jpg", null, null, null, null, null)
        val intent = Intent(RuntimeEnvironment.getApplication(), ActorActivity::class.java)
            .putExtra("arg_model", actor).putExtra("arg_title", actor.actorName)
        // visible() attaches the window, so views are laid out and the image can be drawn and
        // read.
        val activity = Robolectric.buildActivity(ActorActivity::class.java, intent).setup().visible().get()
        waitUntil("photo") { StartTestSupport.pictureColor(activity.findViewById(R.id.slayerAvatar)!!) == 0xFF43A047.toInt() }
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)!!
        assertEquals(listOf("مسلسلات", "أفلام"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // The pages are collected once, right after setup, so the wait below succeeds only if both
        // fragments already exist by then.
        val pages = activity.supportFragmentManager.fragments.filterIsInstance<ActorSeriesWorksFragment>()
            .map { it.requireView().findViewById<RecyclerView>(R.id.recycler)!! }
        waitUntil("works") { pages.size == 2 && pages.all { it.childCount > 0 } }
        // The first page lists series and the second movies, in the order of the tabs asserted
        // above.
        assertEquals(listOf("Moonlit Garden"), pages[0].names())
        assertEquals(listOf("Last Train Home"), pages[1].names())
        // The pager moves to the second page before its row is clicked.
        activity.findViewById<ViewPager>(R.id.view_pager)!!.currentItem = 1
        pages[1].getChildAt(0).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SeriesActivity::class.java.name, next.component!!.className)
        // drama_id is read as a long with 0 as the default, so a missing extra fails against 3.
        assertEquals(3L, next.getLongExtra("drama_id", 0))
    }
}
