/*
 * When the dialog is dismissed, sets the loading dialog's alertDialog to null, dropping its
 * reference to it.
 */
package com.lorroren.dslayer.widget

import android.content.DialogInterface

internal class LoadingDialogDismissListener (

    private val dialog : LoadingDialog
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialogInterface: DialogInterface?) {
        dialog.alertDialog = null
    }

}
