/*
 * Turns a click into one of four profile actions, chosen by the index fixed at construction and
 * carried out through the owning ProfileFragment. Index 0 delegates to onActionClick, 1 launches
 * an image picker for a result, 2 opens a name-editing input dialog, and any other index opens a
 * sign-out confirmation. Both dialogs come from createDialogBuilder on the fragment's activity,
 * and nothing happens when that returns null.
 */
package com.lorroren.dslayer.ui.authintication.profile

import android.content.Intent
import android.text.InputType
import android.view.View
import com.lorroren.dslayer.R
import com.lorroren.dslayer.util.view.createDialogBuilder
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.input.getInputField
import com.afollestad.materialdialogs.input.input

class ProfileClickListener(
    private val fragment: ProfileFragment,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The index selects which profile action this listener performs
        when (index) {
            0 -> fragment.onActionClick()
            1 -> {
                // The progress bar is shown before the picker starts, and the pick result goes
                // back to the fragment under pickImageRequestCode. This code hides the progress
                // bar only when the launch itself throws.
                fragment.binding.progressBar.show()
                try {
                    val intent = Intent(Intent.ACTION_PICK)
                    intent.type = "image/*"
                    fragment.startActivityForResult(intent, fragment.pickImageRequestCode, null)
                } catch (e: Exception) {
                    e.printStackTrace()
                    fragment.binding.progressBar.hide()
                }
            }
            2 -> {
                fragment.activity.createDialogBuilder()?.let {
                    it.title(R.string.title_edit_name)
                    it.message(R.string.message_edit_name)
                    it.positiveButton(R.string.ok)
                    // The confirmed text goes to the fragment's inputCallback. The field is then
                    // prefilled with the current user's full name, or left empty when no user or
                    // value is present.
                    it.input(hintRes = R.string.hint_display_name, inputType = InputType.TYPE_CLASS_TEXT, callback = fragment.inputCallback)
                    val inputField = it.getInputField()
                    inputField.setText(fragment.currentUser()?.value?.userFullName)
                    it.show()
                }
            }
            else -> {
                fragment.activity.createDialogBuilder()?.let {
                    it.title(R.string.title_sign_out)
                    it.customView(R.layout.dialog_sign_out)
                    // logout runs only when OK is pressed; dismissing the dialog leaves the
                    // session untouched.
                    it.positiveButton(
                        res = R.string.ok,
                        click = { fragment.logout() }
                    )
                    it.show()
                }
            }
        }
    }
}
