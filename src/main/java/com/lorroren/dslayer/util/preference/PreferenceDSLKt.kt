package com.lorroren.dslayer.util.preference

import androidx.preference.ListPreference
import androidx.preference.Preference

/**
 * Sets a default [dialogTitle] on a `ListPreference` if none has been set.
 * @param dialogPreference [ListPreference]
 */
fun setDefaultDialogTitle(dialogPreference: ListPreference) =
    with(dialogPreference) { if (dialogTitle == null) dialogTitle = title }

/**
 * Convenience function to set [entries] drawing values from resources.
 * @param value int ids that link to string resources
 */
fun ListPreference.setEntriesFromResIds(value: Array<Int>) {
    // Each id is resolved with this preference's context, and entries keep the input order.
    entries = value.map { context.getString(it) }.toTypedArray()
}

/**
 * Sets a change listener that hands the new value to [block].
 */
fun Preference.onChange(block: (Any?) -> Boolean) {
    // The value returned by block decides whether the new value is saved.
    setOnPreferenceChangeListener { _, newValue -> block(newValue) }
}

/**
 * Sets a click listener that runs [block].
 */
fun Preference.onClick(block: () -> Boolean) {
    // Returning true from block marks the click as handled.
    setOnPreferenceClickListener { block() }
}
