/*
 * Builds MaterialDialog instances from a possibly null activity, returning null when there is no
 * activity. The confirm variant sets a title, a message, a cancel button and a text input. The
 * input's callback receives the dialog and the entered text. Neither function shows the dialog.
 */
package com.lorroren.dslayer.util.view

import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import com.lorroren.dslayer.R
import com.afollestad.materialdialogs.input.input
import com.afollestad.materialdialogs.MaterialDialog

/**
 * A null activity gives null. Otherwise it gives a new MaterialDialog bound to that activity.
 */
fun FragmentActivity?.createDialogBuilder() = this?.let(::MaterialDialog)

fun FragmentActivity?.showConfirmDialog(
    @StringRes yesTextResId: Int,
    listener: (MaterialDialog, CharSequence) -> Unit
) = this?.createDialogBuilder()?.apply {
    title(R.string.text_are_you_sure)
    message(R.string.dialog_message_confirm_basic)
    negativeButton(R.string.text_cancel)
    input(hintRes = R.string.text_confirm, inputType = yesTextResId, callback = listener)
}
