/*
 * The callback takes no arguments, so the listener must know which transition to end.
 */
package app.core

/** Told when a running transition is cancelled, so it ends at once. */
interface CancelListener {
    fun endTransition()
}
