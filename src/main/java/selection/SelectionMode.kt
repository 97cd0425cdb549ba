/*
 * Tracks the selected list models and marks their item views as activated, so an activated-state
 * background can show the selection. The two shared instances also serve as SelectionGroup's
 * single and multi modes.
 */
package selection

import androidx.recyclerview.widget.RecyclerView

/**
 * A list's multi-selection: while enabled, list items are selected and deselected through it, and
 * selectedItems holds their models in the order they were selected.
 */
open class SelectionMode {
    var enabled: Boolean = false

    val selectedItems: MutableList<Any?> = ArrayList()

    open fun selectItem(holder: RecyclerView.ViewHolder, model: Any?) {
        selectedItems.add(model)
        holder.itemView.isActivated = true
    }

    open fun deselectItem(holder: RecyclerView.ViewHolder, model: Any?) {
        // Removes only the first equal model, and selectItem never checks for duplicates, so a
        // model selected twice stays listed once.
        selectedItems.remove(model)
        holder.itemView.isActivated = false
    }

    companion object {
        /** The mode of a [SelectionGroup] keeping one checked label. */
        val single = SelectionMode()

        /** The mode of a [SelectionGroup] keeping any number of checked labels. */
        val multi = SelectionMode().apply { enabled = true }
    }
}
