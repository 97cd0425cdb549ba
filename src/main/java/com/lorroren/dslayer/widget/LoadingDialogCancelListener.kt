/*
 * Handles a click on the loading dialog's cancel button: calls the dialog's user cancel listener,
 * if one is set, then dismisses the dialog.
 */
package com.lorroren.dslayer.widget

import android.content.DialogInterface

internal class LoadingDialogCancelListener (

    private val dialog : LoadingDialog
) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        val listener = dialog.userCancelListener
        listener?.onCancel(dialog)
        dialog.dismiss()
    }

}
