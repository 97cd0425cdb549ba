/*
 * info is untyped and may be null; how it is read depends on code.
 */
package app.events

/** Told of an error event: its code and what goes with it. */
interface EventCallback {
    fun handleError(code: Int, info: Any?)
}
