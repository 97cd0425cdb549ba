package com.lorroren.dslayer.ui.servers

import dialog.AppDialog

class PlayDialogAction(
    private val fragment: ServerFragment
) : (AppDialog) -> Unit {

    /**
     * The dialog argument is ignored, and the external player always launches.
     */
    override fun invoke(dialog: AppDialog) = fragment.launchExternalPlayer()
}
