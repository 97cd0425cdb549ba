/*
 * Hands callers the EditText itself, for reading or changing its text.
 */
package app.dialog

import android.widget.EditText

/** A dialog with a text input. */
interface InputDialog {
    fun getInputField(): EditText
}
