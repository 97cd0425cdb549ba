/*
 * A static helper for Java callers that touches only the positive button and leaves the negative
 * and neutral buttons as they are.
 */
package app.actions

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.setActionButtonEnabled

/** A dialog's action buttons. */
object DialogActions {
    /** Enables or disables the positive button. */
    @JvmStatic
    fun setActionEnabled(dialog: MaterialDialog, enabled: Boolean) {
        dialog.setActionButtonEnabled(WhichButton.POSITIVE, enabled)
    }
}
