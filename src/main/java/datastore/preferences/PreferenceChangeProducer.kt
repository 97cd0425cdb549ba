/*
 * Turns SharedPreferences change callbacks into channel sends of the changed key, keeping the
 * listener registered until the producer closes.
 */
package datastore.preferences

import android.content.SharedPreferences
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class PreferenceChangeProducer(@JvmField val preferences: SharedPreferences) {

    suspend fun produce(producerScope: ProducerScope<Any?>) {
        // trySend does not suspend inside the callback, so a key the channel cannot take is
        // dropped.
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            producerScope.trySend(key)
        }
        preferences.registerOnSharedPreferenceChangeListener(listener)
        producerScope.awaitClose {
            preferences.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }
}
