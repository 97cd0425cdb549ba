package com.lorroren.dslayer.ui.servers

import dialog.AppDialog

class ExoPlayerDialogAction2(
    private val fragment: ServerFragment
) : (AppDialog) -> Unit {

    /**
     * Same action as ExoPlayerDialogAction1, and the dialog argument is ignored.
     */
    override fun invoke(dialog: AppDialog) = fragment.launchExternalPlayer()
}
