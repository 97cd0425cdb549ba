/*
 * Turns one view click into one of four actions chosen by type: finishing an action mode,
 * forwarding a menu item to a toolbar's window callback, running a dialog's button listeners and
 * possibly dismissing the dialog, or calling a wrapped click listener and then dismissing a
 * TransientBar with DISMISS_EVENT_ACTION. The two typed constructors fix type 1 and type 2
 * together with their slot layout.
 */
package app.ui.listeners

import android.view.View
import android.view.Window
import app.choice.ChoiceAdapter
import app.menu.SimpleMenuItem
import androidx.appcompat.view.ActionMode
import app.util.DialogUtils
import app.widget.TransientBar
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.afollestad.materialdialogs.WhichButton
import app.dialog.DialogActionButtonLayout

/**
 * type selects the onClick branch and fixes what id and target hold. 0: id is an ActionMode. 1: a
 * toolbar wrapper and menu item. 2: a button layout and which button. Otherwise: a click listener
 * and a TransientBar.
 */
class ClickDispatcher : View.OnClickListener {
    @JvmField
    val target: Any?

    @JvmField
    val id: Any?

    @JvmField
    val type: Int

    /**
     * type must match what target and id hold; a mismatch only fails, as a ClassCastException,
     * when the view is clicked.
     */
    constructor(
        type: Int,
        target: Any?,
        id: Any?) {
        this.type = type
        this.target = target
        this.id = id
    }

    /**
     * The menu item is built once here, from the toolbar's context and the title it has at this
     * moment.
     */
    constructor(wrapper: ToolbarWrapper) {
        this.type = 1
        this.target = wrapper
        this.id = SimpleMenuItem(wrapper.toolbar.context, wrapper.title)
    }

    /**
     * The layout goes into id and the button into target.
     */
    constructor(layout: DialogActionButtonLayout, which: WhichButton) {
        this.type = 2
        this.id = layout
        this.target = which
    }

    override fun onClick(v: View) {
        when(this.type) {
            0 -> {
                (this.id as ActionMode).finish()
            }
            1 -> {
                val wrapper = this.target as ToolbarWrapper
                val cb = wrapper.windowCallback
                // The click is ignored until the menu is prepared and a window callback is set.
                if (cb != null && wrapper.menuPrepared) {
                    cb.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, this.id as SimpleMenuItem)
                }
            }
            2 -> {
                val dialog = (this.id as DialogActionButtonLayout).dialog
                val which = this.target as WhichButton
                // Ordinals 0, 1 and 2 pick the positive, negative and neutral listeners.
                // Reordering WhichButton changes which listeners run.
                when (which.ordinal) {
                    0 -> {
                        DialogUtils.invokeAll(dialog.positiveListeners, dialog)
                        // For the positive button, a ChoiceAdapter list adapter is notified after
                        // the positive listeners have run.
                        val adapter = DialogUtils.getListAdapter(dialog)
                        (adapter as? ChoiceAdapter<*>)?.onPositiveButtonClicked()
                    }
                    1 -> {
                        DialogUtils.invokeAll(dialog.negativeListeners, dialog)
                    }
                    2 -> {
                        DialogUtils.invokeAll(dialog.neutralListeners, dialog)
                    }
                }
                // Dismissal follows the listeners for whichever button was pressed, and happens
                // only when autoDismissEnabled is set.
                if (dialog.autoDismissEnabled) {
                    dialog.dismiss()
                }
            }
            else -> {
                (this.id as View.OnClickListener).onClick(v)
                (this.target as TransientBar).dispatchDismiss(BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_ACTION)
            }
        }
    }
}
