/*
 * Opens the disclaimer screen once per theme setting, light and then dark with the blue dark
 * variant. Each run checks the theme style and surface colour, the shown toolbar and disclaimer
 * text, and that the toolbar's up button closes the screen. Preferences are written with commit
 * before each build, so the new activity reads them when it is created.
 */
package com.lorroren.dslayer.ui.setting

import android.widget.ImageButton
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.google.android.material.R as MaterialR
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.color.MaterialColors
import com.lorroren.dslayer.R
import com.lorroren.dslayer.data.preference.PreferenceValues.ThemeDark
import com.lorroren.dslayer.data.preference.PreferenceValues.ThemeMode
import com.lorroren.dslayer.data.preference.PreferencesHelper.Keys
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DisclaimerActivityTest {

    @Test
    fun showsDisclaimerInLightAndInBlueDarkTheme() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // themeStyle: 0 light, 1 the blue dark variant
        for ((mode, style, surface) in listOf(
            Triple(ThemeMode.LIGHT, 0, R.color.surface_light),
            Triple(ThemeMode.DARK, 1, R.color.surface_blue)
        )) {
            // BLUE is stored in both runs, yet the light run expects style 0, so the dark variant
            // counts only in dark mode.
            prefs.edit().putString(Keys.themeMode, mode.name).putString(Keys.themeDark, ThemeDark.BLUE.name).commit()
            val activity = Robolectric.buildActivity(DisclaimerActivity::class.java).setup().get()

            assertEquals(style, activity.themeStyle)
            // colorSurface is resolved from the activity's theme, with 0 when the attribute is
            // missing, so a wrong theme shows up as a colour mismatch.
            assertEquals(app.getColor(surface), MaterialColors.getColor(activity, MaterialR.attr.colorSurface, 0))
            val toolbar: MaterialToolbar = activity.binding.toolbar
            assertTrue(toolbar.isShown)
            assertTrue(findText(activity.window.decorView, app.getString(R.string.disclaimer_text)))

            // The toolbar's up button leaves the screen.
            val up = (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<ImageButton>().single()
            // The toolbar must hold exactly one ImageButton; single() fails otherwise.
            up.performClick()
            assertTrue(activity.isFinishing)
        }
    }

    /**
     * Depth-first walk over the view tree; a match needs a shown TextView whose text is exactly
     * this string, so hidden copies do not count.
     */
    private fun findText(view: android.view.View, text: String): Boolean = when (view) {
        is TextView -> view.isShown && view.text.toString() == text
        is android.view.ViewGroup -> (0 until view.childCount).any { findText(view.getChildAt(it), text) }
        else -> false
    }
}
