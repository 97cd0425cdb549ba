/*
 * Launches the home screen against the backend, waits for the published list and its covers,
 * prints the visible texts and dialogs and saves a PNG screenshot. It then checks the start-up
 * dialogs and banner and walks the drawer, the header and the back presses. A second test signs in
 * first and checks the drawer header, the bell's badge and a signed-in list. Native graphics mode
 * lets views be drawn to bitmaps and their pixels read. Each test starts the backend and
 * WorkManager in start() and stops the backend in stop().
 */
package com.lorroren.dslayer.ui.main

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.LayerDrawable
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView
import com.lorroren.dslayer.R
import com.lorroren.dslayer.StartTestSupport.app
import com.lorroren.dslayer.StartTestSupport.initWorkManager
import com.lorroren.dslayer.StartTestSupport.launch
import com.lorroren.dslayer.StartTestSupport.pictureColor
import com.lorroren.dslayer.StartTestSupport.startBackend
import com.lorroren.dslayer.StartTestSupport.stopBackend
import com.lorroren.dslayer.StartTestSupport.texts
import com.lorroren.dslayer.StartTestSupport.waitUntil
import android.widget.ImageView
import android.widget.TextView
import com.lorroren.dslayer.data.preference.PreferencesHelper
import com.lorroren.dslayer.social.SocialTestSupport
import com.lorroren.dslayer.ui.authintication.AuthSelectionActivity
import com.lorroren.dslayer.ui.authintication.profile.ProfileActivity
import com.lorroren.dslayer.ui.notification.NotificationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * J2, and the README's start command: starts the backend stand-in, runs App and the manifest's
 * launcher activity under Robolectric pointed at it by the setting, prints the texts on screen and
 * saves target/start-screen.png; then walks the drawer, the header and the double back.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAppTest {

    @Before fun start() { startBackend(); initWorkManager() }

    @After fun stop() = stopBackend()

    @Test
    fun homeShowsThePublishedListFromTheBackend() {
        val home = launch().get() as MainActivity
        val decor = home.window.decorView
        // A local function, so each call finds the list again in the drawer's current layout.
        fun list() = home.binding.drawer.findViewById<RecyclerView>(R.id.recycler_view)
        // The count alone is not enough: children must be laid out before their posters can be
        // checked.
        assertTrue("home list filled", waitUntil { (list()?.adapter?.itemCount ?: 0) > 0 && list()!!.childCount > 0 })
        // Every card shows the backend's cover (its placeholder, indigo) before the screenshot.
        val posters = { (0 until list()!!.childCount).map { list()!!.getChildAt(it).findViewById<ImageView>(R.id.poster)!! } }
        // Only the laid-out children are checked, and polling continues until every poster's
        // picture has the expected colour.
        assertTrue("covers shown", waitUntil { posters().all { pictureColor(it) == 0xFF3949AB.toInt() } })

        println("== On screen: " + texts(decor).joinToString(" | "))
        ShadowDialog.getShownDialogs().filter { it.isShowing }
            .forEach { println("== Dialog: " + texts(it.window!!.decorView).joinToString(" | ")) }
        // The covers fade in from their first drawing, on the clock, which moves here only when told to.
        decor.draw(Canvas(Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)))
        // A first draw starts the fade-in, and moving the paused main looper on by one second lets
        // it finish before the shot is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val shot = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(shot))
        // PNG is lossless, so the quality value of 100 has no effect.
        File("target/start-screen.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== Screenshot: " + File("target/start-screen.png").absolutePath)

        // The gates ran first: unpaid, so the premium dialog shows; the sponsor banner sits on the screen.
        assertTrue(ShadowDialog.getShownDialogs().any { app.getString(R.string.premium_dialog_title) in texts(it.window!!.decorView) })
        // A depth-first search of the view tree for an AdView.
        assertTrue(findAd(decor))
        assertEquals(app.getString(R.string.drawer_recentlyupdated_label), home.binding.toolbar.title)

        // Drawer: a public list shows in place; a signed-in list asks to sign in first.
        home.binding.navigationView.menu.performIdentifierAction(R.id.navigationDramaList, 0)
        // Choosing a public list replaces the home content and changes the toolbar title.
        assertEquals(app.getString(R.string.drawer_series_label), home.binding.toolbar.title)
        home.binding.navigationView.menu.performIdentifierAction(R.id.navigationFavorites, 0)
        // Without a login, a signed-in list starts the sign-in screen instead.
        assertEquals(AuthSelectionActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        home.binding.navigationView.getHeaderView(0).performClick()
        assertEquals(AuthSelectionActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        // Back twice leaves: the first only tells so.
        home.onBackPressed()
        // The first back press only shows the exit toast, and the activity stays.
        assertEquals(app.getString(R.string.sn_exit_message), ShadowToast.getTextOfLatestToast())
        assertFalse(home.isFinishing)
        home.onBackPressed()
        // The second back press finishes the activity.
        assertTrue(home.isFinishing)
    }

    /** J2 signed in: the header shows the user; its bell opens the notifications, the header the profile; own lists show. */
    @Test
    fun signedInHeaderOpensNotificationsAndProfile() {
        SocialTestSupport.login()
        val home = launch().get() as MainActivity
        val header = home.binding.navigationView.getHeaderView(0)
        // The header shows the display name of the user signed in above.
        assertEquals("Mona Adel", header.findViewById<TextView>(R.id.drawer_header)!!.text.toString())
        val bell = header.findViewById<ImageView>(R.id.notifications_button)!!
        // The unread count the notification worker stores shows on the bell's badge.
        PreferencesHelper.getInstance(app).sharedPreferences.edit().putInt(PreferencesHelper.Keys.notificationCount, 1).commit()
        // The bell's drawable is a LayerDrawable, and layer 1 is cast to d3.CountBadge, whose
        // count must equal the stored 1.
        assertEquals(1, ((bell.drawable as LayerDrawable).getDrawable(1) as d3.CountBadge).count)
        bell.performClick()
        assertEquals(NotificationActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        header.performClick()
        // The header itself opens the profile, while the bell inside it opens the notifications.
        assertEquals(ProfileActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        // Signed in, a list of the user's own shows in place.
        home.binding.navigationView.menu.performIdentifierAction(R.id.navigationFavorites, 0)
        // Signed in, the same drawer item shows the list in place instead of starting sign-in.
        assertEquals(app.getString(R.string.drawer_user_favorites_label), home.binding.toolbar.title)
    }

    /**
     * Recursive and depth-first: true as soon as any descendant is an AdView.
     */
    private fun findAd(view: android.view.View): Boolean = view is AdView ||
        (view is android.view.ViewGroup && (0 until view.childCount).any { findAd(view.getChildAt(it)) })
}
