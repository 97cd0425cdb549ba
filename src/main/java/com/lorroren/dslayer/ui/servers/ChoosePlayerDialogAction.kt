package com.lorroren.dslayer.ui.servers

import dialog.AppDialog

class ChoosePlayerDialogAction(
    private val fragment: ServerFragment
) : (AppDialog) -> Unit {

    /**
     * Same action as PlayDialogAction, and the dialog argument is ignored.
     */
    override fun invoke(dialog: AppDialog) = fragment.launchExternalPlayer()
}
