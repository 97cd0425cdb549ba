package app.ui.listeners

import android.view.View
import app.choice.ChoiceAdapter
import app.menu.SimpleMenuItem
import androidx.appcompat.view.ActionMode as ContextMode
import app.util.DialogUtils
import app.widget.TransientBar
import com.afollestad.materialdialogs.WhichButton as DialogButton
import app.dialog.DialogActionButtonLayout

/**
 * type selects the onClick branch and fixes what id and target hold. 0: id is a ContextMode. 1: a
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

    constructor(
        argsFactoryDemuxer: Int,
        observers: Any?,
        root: Any?) {
        this.type = argsFactoryDemuxer
        this.target = observers
        this.id = root
    }

    constructor(listener: ToolbarWrapper) {
        this.type = 1
        this.target = listener
        this.id = SimpleMenuItem(listener.toolbar.context, listener.title)
    }

    constructor(headers: DialogActionButtonLayout, viewTag: DialogButton) {
        this.type = 2
        this.id = headers
        this.target = viewTag
    }

    override fun onClick(v: View) {
        when(this.type) {
            0 -> {
                (this.id as ContextMode).finish()
            }
            1 -> {
                val wrapper = this.target as ToolbarWrapper
                val cb = wrapper.windowCallback
                // The click is dropped unless a window callback exists and the menu is prepared.
                if (cb != null && wrapper.menuPrepared) {
                    cb.onMenuItemSelected(0, this.id as SimpleMenuItem)
                }
            }
            2 -> {
                val dialog = (this.id as DialogActionButtonLayout).dialog
                val which = this.target as DialogButton
                // Ordinals 0, 1 and 2 pick the positive, negative and neutral listeners.
                // Reordering DialogButton changes which listeners run.
                when (which.ordinal) {
                    0 -> {
                        DialogUtils.invokeAll(dialog.positiveListeners, dialog)
                        // The choice adapter is notified only after the positive listeners have
                        // run.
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
                // Dismissal follows the listeners and applies to every button.
                if (dialog.autoDismissEnabled) {
                    dialog.dismiss()
                }
            }
            else -> {
                (this.id as View.OnClickListener).onClick(v)
                (this.target as TransientBar).dispatchDismiss(1)
            }
        }
    }
}
