/*
 * Stores a list preference's chosen value as an int, not a string, and converts it in both
 * directions.
 */
package com.lorroren.dslayer.widget.preference

import android.content.Context
import android.util.AttributeSet
import androidx.preference.ListPreference

/**
 * A  [ListPreference] designed to work with integer values.
 */
class IntListPreference @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ListPreference(context, attrs) {

    override fun getPersistedString(defaultReturnValue: String?): String? {
        // This value marks that nothing is stored, so the default string is returned instead.
        val persistedInt = getPersistedInt(-2147483647)
        return if (persistedInt == -2147483647) defaultReturnValue else persistedInt.toString()
    }

    override fun persistString(value: String?): Boolean {
        // A null value is not persisted and returns false.
        return value != null && persistInt(value.toInt())
    }
}
