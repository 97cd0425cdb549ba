/*
 * A fun interface; the intent it receives may be null.
 */
package app.tracking

import android.content.Intent

/** Told of each broadcast its receiver gets. */
fun interface BroadcastTracker {
    fun onBroadcastReceive(intent: Intent?)
}
