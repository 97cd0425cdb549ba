/*
 * Tests the settings screen and the pages it opens: the drawer's settings item, the theme
 * preference that restarts the home screen, the About page's four link intents and the disclaimer
 * entry. openSettings builds SettingsActivity on its own, checks its toolbar title and returns its
 * general fragment. The click extension taps a top-level preference by title and returns the
 * intent that tap started. Only the theme test starts the backend and WorkManager, because it is
 * the only one that launches the home screen; stopBackend runs after every test.
 */
package com.lorroren.dslayer.ui.setting

import android.content.Intent
import androidx.preference.ListPreference
import androidx.preference.Preference
import com.lorroren.dslayer.R
import com.lorroren.dslayer.StartTestSupport.app
import com.lorroren.dslayer.StartTestSupport.initWorkManager
import com.lorroren.dslayer.StartTestSupport.launch
import com.lorroren.dslayer.StartTestSupport.startBackend
import com.lorroren.dslayer.StartTestSupport.stopBackend
import com.lorroren.dslayer.data.preference.PreferencesHelper
import com.lorroren.dslayer.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J48–J50: the settings screen from the drawer, and the pages it opens. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {

    @After fun stop() = stopBackend()

    private fun openSettings(): SettingsGeneralFragment {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        assertEquals(app.getString(R.string.drawer_settings_label), settings.binding.supportToolbar.title)
        return settings.supportFragmentManager.findFragmentById(R.id.settings_container) as SettingsGeneralFragment
    }

    private fun SettingsGeneralFragment.click(title: Int): Intent {
        // Only the screen's top-level preferences are searched, and first() throws when no title
        // matches.
        val screen = preferenceScreen
        (0 until screen.preferenceCount).map { screen.getPreference(it) }
            .first { it.title == app.getString(title) }.performClick()
        return shadowOf(requireActivity()).nextStartedActivity
    }

    /** J48: the drawer opens the settings; choosing the dark theme restarts the home screen dark. */
    @Test
    fun j48DarkThemeRestartsHome() {
        startBackend(); initWorkManager()
        val controller = launch()
        val home = controller.get() as MainActivity
        home.binding.navigationView.menu.performIdentifierAction(R.id.item_prefs, 0)
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, intent.component!!.className)
        assertEquals(R.id.navigationTop, home.selectedItemId) // the drawer's callback leaves settings unselected
        // Home is paused before the theme changes, so the resume below acts on the new setting, as
        // when coming back from settings.
        controller.pause()

        val theme = openSettings().findPreference<ListPreference>(PreferencesHelper.Keys.themeMode)!!
        // callChangeListener runs the preference's listener as a real choice would, and the value
        // is stored only if the listener accepts it.
        if (theme.callChangeListener("DARK")) theme.value = "DARK"
        controller.resume()
        // On resume the home screen finishes and starts itself again; the started intent is built
        // to check it comes up dark with themeStyle 3.
        assertTrue(home.isFinishing)
        val again = Robolectric.buildActivity(MainActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        assertTrue(again.isDarkTheme)
        assertEquals(3, again.themeStyle)
    }

    /** J49: About opens from the settings; its four links reach mail, the site and the two social pages. */
    @Test
    fun j49AboutLinks() {
        val about = Robolectric.buildActivity(AboutActivity::class.java, openSettings().click(R.string.pref_about)).setup().get()
        val started = { shadowOf(about).nextStartedActivity }
        about.binding.firstLink.performClick()
        started().let {
            assertEquals(Intent.ACTION_SENDTO, it.action)
            assertEquals(app.getString(R.string.default_support_mail), it.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
            // The support mail's body must name the app version.
            assertTrue(it.getStringExtra(Intent.EXTRA_TEXT)!!.contains("App version : 2.2.4"))
        }
        about.binding.secondLink.performClick()
        assertEquals("https://app-site.example/", started().dataString)
        about.binding.thirdLink.performClick()
        assertEquals("http://m.facebook.com/ExamplePage", started().dataString)
        about.binding.fourthLink.performClick()
        assertEquals("http://twitter.com/intent/user?screen_name=ExamplePage", started().dataString)
    }

    /** J50: the Disclaimer opens from the settings (the page itself: DisclaimerActivityTest). */
    @Test
    fun j50DisclaimerOpensFromSettings() {
        val intent = openSettings().click(R.string.pref_disclaimer)
        assertEquals(DisclaimerActivity::class.java.name, intent.component!!.className)
    }
}
