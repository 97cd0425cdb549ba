/*
 * Holds the preference keys the splash workers write JSON under.
 */
package com.lorroren.dslayer.data.preference

object PreferenceKeys {

    const val genres = "genres"

    const val configuration = "configuration"
}
