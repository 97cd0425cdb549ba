/*
 * Covers a signed-in user's own profile and another user's. The tests edit the name, password and
 * picture, sign out, view user 2's public profile, block and unblock, report the picture, and use
 * the blocked-users list. Every test starts the backend and logs in through SocialTestSupport, and
 * stops the backend afterwards. Screens are built from the intents the app itself starts, and the
 * view helpers look inside the fragment in fragment_container. Results are checked on screen and
 * against the backend through raw GETs, with waitUntil absorbing network delays.
 */
package com.lorroren.dslayer.ui.authintication

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.input.getInputField
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonParser
import com.lorroren.dslayer.R
import com.lorroren.dslayer.StartTestSupport
import com.lorroren.dslayer.api.RetroFactory
import com.lorroren.dslayer.api.endpoint.UserEndpoint
import com.lorroren.dslayer.data.preference.PreferencesHelper
import com.lorroren.dslayer.social.SocialTestSupport
import com.lorroren.dslayer.social.SocialTestSupport.app
import com.lorroren.dslayer.social.SocialTestSupport.get
import com.lorroren.dslayer.social.SocialTestSupport.waitUntil
import com.lorroren.dslayer.ui.authintication.profile.ProfileActivity
import com.lorroren.dslayer.ui.authintication.profile.blocked.BlockedUsersActivity
import com.lorroren.dslayer.ui.authintication.profile.users.UsersProfileActivity
import com.lorroren.dslayer.util.storage.compressProfilePicture
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Profile jobs J38–J42, signed in as Mona on the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfilesTest {

    @Before
    fun start() {
        SocialTestSupport.startBackend()
        // Login builds its request from the base URL that startBackend set, so it has to come
        // second.
        SocialTestSupport.login()
    }

    @After
    fun stop() = SocialTestSupport.stopBackend()

    /**
     * Builds whatever activity class the intent names, so an intent captured from a started
     * activity can be launched. A is taken from the call site through an unchecked cast.
     */
    private fun <A : Activity> launch(intent: Intent): A =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<A>, intent).setup().get()

    /**
     * !! fails the test when the fragment or the view is absent.
     */
    private fun FragmentActivity.view(id: Int): View =
        supportFragmentManager.findFragmentById(R.id.fragment_container)!!.requireView().findViewById<View>(id)!!

    private fun FragmentActivity.text(id: Int) = (view(id) as TextView).text.toString()

    /**
     * This is always the most recently shown dialog, so each call must follow the click that
     * opened the dialog it means.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as MaterialDialog

    private fun confirm() = dialog().getActionButton(WhichButton.POSITIVE).performClick()

    /**
     * The raw backend answer, checked by substring for a user's name.
     */
    private fun blocked() = get("drama-app-api/get-blocked-users")

    /**
     * Opens user 2's profile, passing the id as a String extra, and returns only after the name
     * has loaded.
     */
    private fun karim(): UsersProfileActivity = launch<UsersProfileActivity>(
        Intent(app, UsersProfileActivity::class.java).putExtra("user_id", "2")
    ).also { activity -> waitUntil { activity.text(R.id.text_view1) == "Karim Nabil" } }

    private fun picture(view: View) = StartTestSupport.pictureColor(view as ImageView)

    /** J38, from the drawer header: rename, new password, a picked picture sent to the backend, then sign out. */
    @Test
    fun j38_myProfileEditsNamePasswordPictureAndLogsOut() {
        StartTestSupport.initWorkManager()
        val start = StartTestSupport.launch()
        val home = start.get() as com.lorroren.dslayer.ui.main.MainActivity
        // Clicking the drawer header while signed in starts ProfileActivity, which launch then
        // builds from the captured intent.
        home.binding.navigationView.getHeaderView(0).performClick()
        val activity = launch<ProfileActivity>(shadowOf(home).nextStartedActivity)
        assertEquals("Mona Adel", activity.text(R.id.user_name))
        activity.view(R.id.edit_name_button).performClick()
        // The rename dialog opens filled in with the current name.
        assertEquals("Mona Adel", dialog().getInputField().text.toString())
        dialog().getInputField().setText("Mona Samy")
        confirm()
        waitUntil { activity.text(R.id.user_name) == "Mona Samy" }
        // The backend's profile is checked as well, so the rename reached the server.
        assertTrue(get("drama-app-api/get-profile").contains("Mona Samy"))

        activity.view(R.id.change_password_button).performClick()
        val fields = dialog().getCustomView()
        // The current password, then the new one twice, each paired with the id of the input
        // layout that takes it.
        listOf(R.id.input_layout1 to "mona-pass-1", R.id.input_layout2 to "mona-pass-9", R.id.input_layout3 to "mona-pass-9")
            .forEach { (id, text) -> fields.findViewById<TextInputLayout>(id)!!.editText!!.setText(text) }
        confirm()
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.password_changed) }
        // Signing in again with the new password throws if the backend did not accept the change,
        // and stores fresh credentials.
        SocialTestSupport.login(password = "mona-pass-9")

        // The backend's placeholder avatar (orange), then a red picture picked, uploaded and shown.
        waitUntil { picture(activity.view(R.id.user_image)) == 0xFFFB8C00.toInt() }
        // The URI only has to match the one registered with the content resolver below.
        val picture = Uri.parse("content://media/picture/1")
        // An 8 by 8 PNG filled with red, so the picture on screen can be compared with Color.RED.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
            .apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // Robolectric's content resolver returns these bytes whenever the URI is opened.
        shadowOf(app.contentResolver).registerInputStreamSupplier(picture) { ByteArrayInputStream(png) }
        activity.view(R.id.user_image).performClick()
        // The pick intent is captured rather than launched, and its result is fed back with
        // receiveResult.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picture))
        // Ends only when red shows and the progress bar has gone, so the upload has finished.
        waitUntil { picture(activity.view(R.id.user_image)) == Color.RED && activity.view(R.id.progress_bar).visibility != View.VISIBLE }
        val url = JsonParser.parseString(get("drama-app-api/get-profile")).asJsonObject["data"].asJsonObject["user_image_url"].asString
        // The image the backend serves must equal user_avatar.png in the external cache, byte for
        // byte.
        assertTrue(URL(url).readBytes().contentEquals(File(app.externalCacheDir, "user_avatar.png").readBytes()))
        // Pausing and resuming the main screen makes its drawer header show the new avatar.
        start.pause().resume()
        waitUntil { picture(home.binding.navigationView.getHeaderView(0).findViewById(R.id.drawer_avatar)!!) == Color.RED }
        // What is not a picture gives no file to send.
        assertNull(runBlocking { ByteArrayInputStream("no picture".toByteArray()).compressProfilePicture(app).await() })
        // With the backend gone the upload fails, and the user is told so.
        SocialTestSupport.stopBackend()
        activity.view(R.id.user_image).performClick()
        // The second pick reuses the registered picture, now against a stopped backend.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(picture))
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.text_error) }

        activity.view(R.id.logout_button).performClick()
        // Signing out asks for confirmation, then the logged-in flag is cleared and the screen
        // finishes.
        confirm()
        assertFalse(PreferencesHelper.getInstance(app).isLoggedIn())
        assertTrue(activity.isFinishing)
    }

    /** J39: another user's public profile: name, episodes, list chart, and no lists chip when they are private. */
    @Test
    fun j39_anotherUsersProfile() {
        val activity = karim()
        // The second text ends with ": 1", the episode count shown for this user.
        assertTrue(activity.text(R.id.text_view2).endsWith(": 1"))
        assertEquals(View.VISIBLE, activity.view(R.id.user_stats_bar_chart).visibility)
        // The lists chip is present but disabled.
        assertFalse(activity.view(R.id.chip).isEnabled)
        assertEquals(View.VISIBLE, activity.view(R.id.block).visibility)
    }

    /** J40: block, then unblock, after each prompt. */
    @Test
    fun j40_blockAndUnblock() {
        val activity = karim()
        activity.view(R.id.block).performClick()
        confirm()
        // The button's label changes once the block is done, and the backend's blocked list is
        // then checked for the name.
        waitUntil { activity.text(R.id.block) == "محظور" }
        assertTrue(blocked().contains("Karim Nabil"))
        activity.view(R.id.block).performClick()
        confirm()
        // Unblocking restores the button's first label.
        waitUntil { activity.text(R.id.block) == "حظر الحساب" }
        assertFalse(blocked().contains("Karim Nabil"))
    }

    /** J41: the menu reports the profile picture. */
    @Test
    fun j41_reportProfileImage() {
        val activity = karim()
        // clickMenuItem fires the options item as if it were chosen from the menu.
        shadowOf(activity).clickMenuItem(R.id.action_report_profile)
        confirm()
        waitUntil { ShadowToast.getTextOfLatestToast() == "تم الابلاغ بنجاح" }
    }

    /** J42: the profile opens the blocked list; a blocked user is listed and leaves it on unblock. */
    @Test
    fun j42_blockedUsersList() {
        // User 2 is blocked through UserEndpoint before any screen opens, so the list starts with
        // one entry. The returned response is closed unread.
        runBlocking { RetroFactory.getInstance(app).retrofit.create(UserEndpoint::class.java).blockUser(2).close() }
        val profile = launch<ProfileActivity>(Intent(app, ProfileActivity::class.java))
        profile.view(R.id.blocked_users_button).performClick()
        val activity = launch<BlockedUsersActivity>(shadowOf(profile).nextStartedActivity)
        val list = activity.view(R.id.recycler_view) as RecyclerView
        // Waits until the first row is bound before reading it.
        waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Karim Nabil", row.findViewById<TextView>(R.id.username)!!.text.toString())
        row.findViewById<View>(R.id.unblock_button)!!.performClick()
        // The adapter must drop the row itself, not only the backend.
        waitUntil { list.adapter!!.itemCount == 0 }
        assertFalse(blocked().contains("Karim Nabil"))
    }
}
