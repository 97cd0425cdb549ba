/*
 * The callback takes no arguments, so the adapter itself must hold the choices.
 */
package app.choice

/** A dialog list adapter with choices, told when the positive button confirms them. */
interface ChoiceAdapter<T> {
    fun onPositiveButtonClicked()
}
