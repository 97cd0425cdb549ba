package app.selection

import app.actions.DialogActions
import com.afollestad.materialdialogs.MaterialDialog
import app.input.InputLimits

class ItemAction(
    val dialog: MaterialDialog,
    val allowEmpty: Boolean,
    val maxLength: Int?,
    val waitForPositiveButton: Boolean,
    val callback: ((MaterialDialog, CharSequence) -> Unit)?
) : (CharSequence) -> Unit {
    /**
     * When allowEmpty is false, the action is enabled only for non-empty text. waitForPositiveButton skips
     * callback but not the enable or limit updates.
     */
    override fun invoke(text: CharSequence) {
        if (!allowEmpty) {
            DialogActions.setActionEnabled(
                dialog,
                text.isNotEmpty()
            )
        }
        
        maxLength?.let {
            InputLimits.update(dialog, allowEmpty)
        }

        if(!waitForPositiveButton) {
            callback?.invoke(
                dialog,
                text
            )
        }
    }
}
