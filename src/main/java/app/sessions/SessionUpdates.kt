/*
 * Only dispatch writes latest, and volatile makes the newest value visible to readers on any
 * thread.
 */
package app.sessions

/** The latest session update that was dispatched. */
object SessionUpdates {
    @Volatile
    @JvmStatic
    var latest: String? = null
        private set

    @JvmStatic
    fun dispatch(update: String) {
        latest = update
    }
}
