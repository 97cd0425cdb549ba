/*
 * The HashMap does no locking of its own, so every access to filters must synchronize on the
 * registry.
 */
package app.device

import android.content.BroadcastReceiver
import android.content.IntentFilter

/** Registered local receivers and the filter of each; guarded by the registry itself. */
class ReceiverRegistry {
    @JvmField
    val filters: MutableMap<BroadcastReceiver, IntentFilter> = HashMap()
}
