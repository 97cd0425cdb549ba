/*
 * Drives the notification flow end to end under Robolectric, against the backend that
 * SocialTestSupport starts and signs into before each test and stops after. The single test sets
 * up WorkManager and a validated network so scheduled work can run, launches the app, and waits
 * for the bell's badge to count one unread notification. It then follows the bell's started intent
 * into NotificationActivity. Rows are forced through a measure and layout pass at a fixed
 * 1080x1920 size, and the row's popup menu is driven by item position. Each action is checked both
 * in the list and by querying the backend's notification endpoint.
 */
package com.lorroren.dslayer.ui.notification

import android.graphics.drawable.LayerDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import com.lorroren.dslayer.R
import com.lorroren.dslayer.StartTestSupport
import com.lorroren.dslayer.ui.main.MainActivity
import com.lorroren.dslayer.model.user.Notification
import com.lorroren.dslayer.social.SocialTestSupport
import com.lorroren.dslayer.social.SocialTestSupport.app
import com.lorroren.dslayer.social.SocialTestSupport.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** J46: from the app's start, signed in: the badge shows the unread count the scheduled worker stored; the bell's screen lists the user's notifications; its item menu marks read and deletes on the backend. */
@RunWith(RobolectricTestRunner::class)
class NotificationActivityTest {

    @Before
    fun start() {
        SocialTestSupport.startBackend()
        SocialTestSupport.login()
    }

    @After
    fun stop() = SocialTestSupport.stopBackend()

    @Test
    fun j46ListMarkReadAndDelete() {
        // WorkManager has to be set up before the launch, because the badge count the test waits
        // for is stored by scheduled work.
        StartTestSupport.initWorkManager()
        // The scheduled work wants a network that is up (validated, as a device's would be).
        val network = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) })
        val home = StartTestSupport.launch().get() as MainActivity
        val bell = home.binding.navigationView.getHeaderView(0).findViewById<ImageView>(R.id.notifications_button)!!
        // The as? casts keep the wait polling, instead of throwing, until layer 1 of the bell's
        // LayerDrawable carries a count of 1.
        waitUntil { ((bell.drawable as? LayerDrawable)?.getDrawable(1) as? d3.CountBadge)?.count == 1 }
        bell.performClick()
        // Under Robolectric the click only records the intent, so the activity is built from that
        // recorded intent to get the same extras.
        val activity = Robolectric.buildActivity(NotificationActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        assertEquals(app.getString(R.string.title_notifications), activity.binding.toolbar.title.toString())
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as NotificationListFragment
        val recycler = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        waitUntil { recycler.adapter!!.itemCount == 2 }
        // The wait at the end reads this same reference, so it passes only if the adapter removes
        // the deleted item from this list in place.
        val items = (recycler.adapter as NotificationAdapter).items
        assertEquals(listOf("Karim Nabil replied to your comment", "A new episode of River of Stars is out"),
                items.map(Notification::title))

        // Measures and lays out on every call so rows rebound after an update are present; returns
        // null until position 0 has a laid-out holder, which the waits treat as not yet.
        fun firstRow(): View? {
            recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            recycler.layout(0, 0, 1080, 1920)
            return recycler.findViewHolderForAdapterPosition(0)?.itemView
        }

        fun chooseOnFirstRow(position: Int) {
            val row = firstRow()!!
            // One notification a line, as wide as the list.
            assertTrue(row.width * 10 > 1080 * 9)
            row.performClick()
            val menu = shadowOf(app).latestPopupWindow.contentView
            // The popup's content is either the ListView itself or a container whose first child
            // is the ListView.
            val list = if (menu is ListView) menu else (menu as ViewGroup).getChildAt(0) as ListView
            list.performItemClick(list.getChildAt(position), position, list.adapter.getItemId(position))
        }

        // Menu item 0 marks the first notification read; item 1 below deletes it.
        chooseOnFirstRow(0)
        // A read notification's row shows its backdrop.
        waitUntil { firstRow()?.findViewById<View>(R.id.backdrop)?.visibility == View.VISIBLE }
        // The backend must agree: after the first notification is read, no unread notification is
        // left.
        assertTrue(SocialTestSupport.get("drama-app-api/get-user-notifications").contains("\"unread_count\":0"))

        chooseOnFirstRow(1)
        // The first row's delete leaves one of the two notifications, both in the list and in the
        // backend's total.
        waitUntil { items.size == 1 }
        assertTrue(SocialTestSupport.get("drama-app-api/get-user-notifications").contains("\"total\":1"))
    }
}
