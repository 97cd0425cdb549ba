/*
 * Builds the general settings screen in code. configurePreferences adds preferences to the given
 * screen in display order, each stored under its key in shared preferences. Theme mode and dark
 * variant store enum names and recreate the activity on change, so the new theme is applied. The
 * episodes-shown list sits inside the watch-history switch category. About and Disclaimer only
 * start activities.
 */
package com.lorroren.dslayer.ui.setting

import android.content.Intent
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceScreen
import androidx.preference.SwitchPreferenceCompat
import com.lorroren.dslayer.R
import com.lorroren.dslayer.data.preference.PreferenceValues
import com.lorroren.dslayer.data.preference.PreferencesHelper
import com.lorroren.dslayer.util.preference.onChange
import com.lorroren.dslayer.util.preference.onClick
import com.lorroren.dslayer.util.preference.setDefaultDialogTitle
import com.lorroren.dslayer.util.preference.setEntriesFromResIds
import com.lorroren.dslayer.widget.preference.IntListPreference
import com.lorroren.dslayer.widget.preference.SwitchPreferenceCategory

/**
 * The settings the app reads: theme and dark variant (a change recreates this screen, and the
 * home screen restarts itself when shown again), series view type, watch history with the
 * episodes shown, and the About and Disclaimer pages.
 */
class SettingsGeneralFragment : SettingsFragment() {

    /**
     * screen.apply returns the screen, so the override returns the same screen it was given.
     */
    override fun configurePreferences(screen: PreferenceScreen) = screen.apply {
        title = context.getString(R.string.drawer_settings_label)

        addPreference(ListPreference(context).apply {
            key = PreferencesHelper.Keys.themeMode
            title = context.getString(R.string.pref_theme_mode)
            // The stored values are the enum constant names in declaration order; the three label
            // resources passed next must follow that same order, or labels and stored values go
            // out of step.
            entryValues = PreferenceValues.ThemeMode.values().map { it.name }.toTypedArray()
            setEntriesFromResIds(arrayOf(R.string.theme_system, R.string.theme_light, R.string.theme_dark))
            // The default only seeds the key when nothing is stored yet; an existing choice is
            // kept.
            setDefaultValue(PreferenceValues.ThemeMode.SYSTEM.name)
            summaryProvider = ListPreference.SimpleSummaryProvider.getInstance()
            setDefaultDialogTitle(this)
            // Returning true lets the new value be saved; recreate rebuilds the activity and this
            // fragment so the chosen theme is read.
            onChange { activity?.recreate(); true }
        })
        addPreference(ListPreference(context).apply {
            key = PreferencesHelper.Keys.themeDark
            title = context.getString(R.string.pref_theme_dark)
            entryValues = PreferenceValues.ThemeDark.values().map { it.name }.toTypedArray()
            setEntriesFromResIds(arrayOf(R.string.theme_dark_default, R.string.theme_dark_blue, R.string.theme_dark_amoled))
            setDefaultValue(PreferenceValues.ThemeDark.DEFAULT.name)
            summaryProvider = ListPreference.SimpleSummaryProvider.getInstance()
            setDefaultDialogTitle(this)
            onChange { activity?.recreate(); true }
        })
        addPreference(SwitchPreferenceCompat(context).apply {
            // Keys without a PreferencesHelper.Keys constant are literal strings here and must
            // match, character for character, wherever the values are read.
            key = "_seriesViewType"
            title = context.getString(R.string.pref_series_view_grid)
            setDefaultValue(true)
        })

        val history = SwitchPreferenceCategory(context).apply {
            key = "_episode_watched_history"
            title = context.getString(R.string.pref_episode_watched_history)
            summary = context.getString(R.string.pref_episode_watched_history_summary)
            setDefaultValue(false)
        }
        // The category is attached to the screen before its child is added, so the child joins a
        // group that already has a preference manager and storage.
        addPreference(history)
        history.addPreference(IntListPreference(context).apply {
            key = "episodes_flags"
            title = context.getString(R.string.pref_episodes_shown)
            // The three values pair in order with the labels episodes_all, episodes_unwatched and
            // episodes_watched; the default "0" selects the first.
            entryValues = arrayOf("0", "2", "4")
            setEntriesFromResIds(arrayOf(R.string.episodes_all, R.string.episodes_unwatched, R.string.episodes_watched))
            setDefaultValue("0")
            summaryProvider = ListPreference.SimpleSummaryProvider.getInstance()
            setDefaultDialogTitle(this)
        })

        // These entries have no key, so they store nothing and only open their activity when
        // clicked.
        addPreference(Preference(context).apply {
            title = context.getString(R.string.pref_about)
            onClick { startActivity(Intent(context, AboutActivity::class.java)); true }
        })
        addPreference(Preference(context).apply {
            title = context.getString(R.string.pref_disclaimer)
            onClick { startActivity(Intent(context, DisclaimerActivity::class.java)); true }
        })
    }
}
