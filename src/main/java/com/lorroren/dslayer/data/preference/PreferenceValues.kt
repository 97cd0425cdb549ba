/*
 * Enum settings are stored by constant name, so renaming a constant makes a stored value fall back
 * to the default in EnumPreference.
 */
package com.lorroren.dslayer.data.preference

/**
 * Values of the enum preferences that [PreferencesHelper] reads.
 */
object PreferenceValues {

    /** Light or dark theme, or whatever the device's night mode says. */
    enum class ThemeMode {
        SYSTEM, LIGHT, DARK
    }

    /** Variant of the dark theme, in the order BaseActivity maps the ordinals to themes. */
    enum class ThemeDark {
        /**
         * Ordinals 0 to 2; reordering these constants changes which theme each ordinal maps to.
         */
        DEFAULT, BLUE, AMOLED
    }
}
