package app.settings

/** The stored setting, null when none is stored. */
data class SettingValue(val value: String?)
