/*
 * Static helpers over ActionDialog for Java callers. An empty list invokes nothing, and an
 * exception thrown by one listener stops the rest from running.
 */
package app.util

import androidx.recyclerview.widget.RecyclerView
import app.dialog.ActionDialog

object DialogUtils {
    /** Calls every listener with the dialog, in order. */
    @JvmStatic
    fun invokeAll(listeners: List<(ActionDialog) -> Unit>, dialog: ActionDialog) {
        for (listener in listeners) {
            listener(dialog)
        }
    }

    /** The adapter of the dialog's list, null when it shows none. */
    @JvmStatic
    fun getListAdapter(dialog: ActionDialog): RecyclerView.Adapter<*>? = dialog.listAdapter
}
