package action

import android.view.ActionMode
import androidx.recyclerview.widget.RecyclerView
import db.ActionModeListener

/**
 * The selection of a list. While [actionModeEnabled], selecting a first row starts the action
 * mode of [listener], each change is reported to it, and deselecting the last row finishes the
 * mode; the fragment clears the selection when the mode ends.
 */
class SupportAction(val listener: ActionModeListener<*>) {

    var actionModeEnabled: Boolean = false

    var actionMode: ActionMode? = null

    /** Redrawn when the selection is cleared. */
    var adapter: RecyclerView.Adapter<*>? = null

    val selectedItems: MutableList<Any?> = ArrayList()

    fun selectItem(holder: RecyclerView.ViewHolder, data: Any?) {
        selectedItems.add(data)
        holder.itemView.isActivated = true
        if (actionMode == null) actionMode = holder.itemView.startActionMode(listener)
        listener.onSelectionChanged(actionMode, selectedItems.size)
    }

    fun deselectItem(holder: RecyclerView.ViewHolder, data: Any?) {
        selectedItems.remove(data)
        holder.itemView.isActivated = false
        if (selectedItems.isEmpty()) {
            val mode = actionMode
            actionMode = null
            mode?.finish()
        } else {
            listener.onSelectionChanged(actionMode, selectedItems.size)
        }
    }
}
