/*
 * The positive-button callback of ServerFragment's single-stream dialog, which passes the click to
 * launchExternalPlayer on the held fragment.
 */
package com.lorroren.dslayer.ui.servers

import com.afollestad.materialdialogs.MaterialDialog

class PlayDialogAction(
    private val fragment: ServerFragment
) : (MaterialDialog) -> Unit {

    /**
     * The dialog argument is ignored, and the external player always launches.
     */
    override fun invoke(dialog: MaterialDialog) = fragment.launchExternalPlayer()
}
