/*
 * Keeps a dialog's positive button in step with its text length. It searches the dialog's view
 * tree for the first TextInputLayout and compares the text against that layout's counter maximum.
 */
package app.input

import android.view.View
import android.view.ViewGroup
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.setActionButtonEnabled
import com.google.android.material.textfield.TextInputLayout

/** The character limit of a dialog's text input. */
object InputLimits {
    /**
     * Enables the positive button only while the input's text fits the input's counter maximum
     * (none when it is 0 or less). With allowEmpty false, an empty input leaves the button as it is.
     */
    @JvmStatic
    fun update(dialog: MaterialDialog, allowEmpty: Boolean) {
        val layout = findInputLayout(dialog.view) ?: return
        // A layout with no edit text, or with no text, counts as length 0.
        val length = layout.editText?.text?.length ?: 0
        if (!allowEmpty && length == 0) {
            return
        }
        val maxLength = layout.counterMaxLength
        // With no counter the button is never touched; with a maximum of 10, 10 characters enable
        // it and 11 disable it.
        if (maxLength > 0) {
            dialog.setActionButtonEnabled(WhichButton.POSITIVE, length <= maxLength)
        }
    }

    private fun findInputLayout(view: View): TextInputLayout? {
        if (view is TextInputLayout) {
            return view
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                // The search is depth-first with children in order, and the first match wins.
                findInputLayout(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }
}
