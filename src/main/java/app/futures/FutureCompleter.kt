/*
 * Plain mutable fields with no locking: the future handed to the caller, a separate void future
 * for cancellation, and a tag the caller may attach. Future wraps the SettableFuture that actually
 * holds the value.
 */
package app.futures

import androidx.work.impl.utils.futures.SettableFuture

/**
 * Completes future once: the first set, setException or cancel that the future accepts clears the
 * fields. attemptedSetting records that an outcome was offered.
 */
class FutureCompleter {
    @JvmField
    var tag: Any? = null

    @JvmField
    var future: Future? = null

    @JvmField
    var cancellationFuture: SettableFuture<Void>? = null

    @JvmField
    var attemptedSetting: Boolean = false

    /** The future handed to the caller; delegate holds its outcome. */
    class Future(@JvmField val delegate: SettableFuture<Any?>)
}
