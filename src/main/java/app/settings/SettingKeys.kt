/*
 * The single string key, named "value", under which the setting is stored.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

/** The preference keys of the settings. */
object SettingKeys {
    @JvmField
    val valueKey: Preferences.Key<String> = stringPreferencesKey("value")
}
