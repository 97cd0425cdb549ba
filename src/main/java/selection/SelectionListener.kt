/*
 * Callback for tap-driven changes; toggle always passes true as hasChange.
 */
package selection

/** Told when the label at [position] of a [SelectionGroup] is checked or unchecked by a tap. */
interface SelectionListener {

    fun onSelectionChanged(position: Int, isChecked: Boolean, hasChange: Boolean)
}
