/*
 * A fun interface, so a lambda can be passed; onChange carries no detail.
 */
package app.receivers

/** Told that something it watches changed. */
fun interface ChangeMonitor {
    fun onChange()
}
