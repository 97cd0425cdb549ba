package app.selection

import app.actions.DialogActions
import com.afollestad.materialdialogs.MaterialDialog as AppDialog
import app.input.InputLimits

class ItemAction(
    val caller: AppDialog,
    val onDismiss: Boolean,
    val tag: Int?,
    val blocked: Boolean,
    val itemAction: ((AppDialog, CharSequence) -> Unit)?
) : (CharSequence) -> Unit {
    /**
     * When onDismiss is false, the action is enabled only for non-empty text. blocked skips
     * itemAction but not the enable or limit updates.
     */
    override fun invoke(text: CharSequence) {
        if (!onDismiss) {
            DialogActions.setActionEnabled(
                caller,
                text.isNotEmpty()
            )
        }
        
        tag?.let {
            InputLimits.update(caller, onDismiss)
        }

        if(!blocked) {
            itemAction?.invoke(
                caller,
                text
            )
        }
    }
}
