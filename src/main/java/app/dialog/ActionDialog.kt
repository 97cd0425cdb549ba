/*
 * The listener lists are exposed as read-only Lists, so callers such as DialogUtils.invokeAll can
 * run them but cannot change them through this interface.
 */
package app.dialog

import androidx.recyclerview.widget.RecyclerView

/**
 * A dialog with listeners per action button. With autoDismissEnabled, a button click dismisses it
 * after that button's listeners ran. listAdapter is the adapter of the list it shows, if any.
 */
interface ActionDialog {
    val positiveListeners: List<(ActionDialog) -> Unit>
    val negativeListeners: List<(ActionDialog) -> Unit>
    val neutralListeners: List<(ActionDialog) -> Unit>
    val autoDismissEnabled: Boolean
    val listAdapter: RecyclerView.Adapter<*>?

    fun dismiss()
}
