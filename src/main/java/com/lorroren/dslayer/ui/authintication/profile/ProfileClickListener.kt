package com.lorroren.dslayer.ui.authintication.profile

import android.content.Intent
import android.view.View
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
                // The progress bar is shown before the picker opens. This listener hides it only
                // if launching the picker throws.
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
                // If no dialog builder is returned, nothing is shown and the click does nothing.
                fragment.activity.createDialogBuilder()?.let {
                    it.title(2131886451)
                    it.message(2131886401)
                    it.positiveButton(2131886083)
                    // Dialog text comes from fixed resource IDs. The input callback on the
                    // fragment receives the entered value.
                    it.input(hintRes = 2131886242, inputType = 1, callback = fragment.inputCallback)
                    val inputField = it.getInputField()
                    inputField.setText(fragment.currentUser()?.value?.userFullName)
                    it.show()
                }
            }
            else -> {
                fragment.activity.createDialogBuilder()?.let {
                    it.title(2131886452)
                    it.customView(2131558482)
                    it.positiveButton(
                        res = 2131886083,
                        click = { fragment.logout() }
                    )
                    it.show()
                }
            }
        }
    }
}
