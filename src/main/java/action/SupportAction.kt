/*
 * Ties a list's row selection to an Android action mode. selectItem and deselectItem update the
 * inherited selectedItems first and only then start, update or finish the mode through listener,
 * so onSelectionChanged always sees the size after the change.
 */
package action

import android.view.ActionMode
import androidx.recyclerview.widget.RecyclerView
import db.ActionModeListener
import selection.SelectionMode

/**
 * The selection of a list. While [actionModeEnabled], selecting a first row starts the action
 * mode of [listener], each change is reported to it, and deselecting the last row finishes the
 * mode; the fragment clears the selection when the mode ends.
 */
class SupportAction(val listener: ActionModeListener<*>) : SelectionMode() {

    /**
     * This is only an alias for the inherited enabled flag and keeps no state of its own.
     */
    var actionModeEnabled: Boolean
        get() = enabled
        set(value) {
            enabled = value
        }

    var actionMode: ActionMode? = null

    /** Redrawn when the selection is cleared. */
    var adapter: RecyclerView.Adapter<*>? = null

    override fun selectItem(holder: RecyclerView.ViewHolder, model: Any?) {
        super.selectItem(holder, model)
        // A first row starts a mode: the last one ended with the selection cleared (the fragment's
        // onDestroyActionMode), whether or not it went through deselectItem.
        if (selectedItems.size == 1) actionMode = holder.itemView.startActionMode(listener)
        listener.onSelectionChanged(actionMode, selectedItems.size)
    }

    override fun deselectItem(holder: RecyclerView.ViewHolder, model: Any?) {
        super.deselectItem(holder, model)
        if (selectedItems.isEmpty()) {
            // The mode is read and then cleared before finish(), so anything reached while
            // finishing already finds no mode stored.
            val mode = actionMode
            actionMode = null
            mode?.finish()
        } else {
            // Nothing is reported when the selection empties, because finishing the mode takes the
            // place of that report.
            listener.onSelectionChanged(actionMode, selectedItems.size)
        }
    }
}
