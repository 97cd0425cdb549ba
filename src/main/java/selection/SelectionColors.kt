/*
 * Mutable settings that SelectionGroup reads on every repaint; the mode starts as single and each
 * colour as 0, a fully transparent colour int.
 */
package selection

/** The [selectionMode] of a [SelectionGroup] and the colours of its checked and unchecked labels. */
class SelectionColors {
    var selectionMode: SelectionMode = SelectionMode.single
    var checkedTextColor: Int = 0
    var uncheckedTextColor: Int = 0
    var checkedBackgroundColor: Int = 0
    var uncheckedBackgroundColor: Int = 0
}
