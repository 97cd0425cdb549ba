package db

import android.view.ActionMode

/** The action mode of a list's selection of [M] items, told of each change of the selection. */
interface ActionModeListener<M> : ActionMode.Callback {

    fun onSelectionChanged(mode: ActionMode?, selectedCount: Int)
}
