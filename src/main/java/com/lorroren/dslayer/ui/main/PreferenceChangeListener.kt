/*
 * Reacts to preference changes on behalf of MainActivity: one key rebuilds its menu, and the other
 * refreshes its badge from the stored count.
 */
package com.lorroren.dslayer.ui.main

import android.content.SharedPreferences
import com.lorroren.dslayer.data.preference.PreferencesHelper

/**
 * Keeps the home screen in step with settings changed while it is shown: a new application note
 * brings back the toolbar item, and a new unread count updates the badge.
 */
class PreferenceChangeListener(
    private val activity: MainActivity
) : SharedPreferences.OnSharedPreferenceChangeListener {

    override fun onSharedPreferenceChanged(preferences: SharedPreferences, key: String?) {
        when (key) {
            "_unreadNotification" -> activity.invalidateOptionsMenu()
            // A removed count reads as 0, which sets the badge count to 0.
            PreferencesHelper.Keys.notificationCount ->
                activity.updateBadgeCount(preferences.getInt(key, 0))
        }
    }
}
