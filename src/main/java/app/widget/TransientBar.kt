/*
 * event is a plain int code whose values the callers decide.
 */
package app.widget

/** A transient bar (a snackbar) that is dismissed with the reason given by event. */
interface TransientBar {
    fun dispatchDismiss(event: Int)
}
