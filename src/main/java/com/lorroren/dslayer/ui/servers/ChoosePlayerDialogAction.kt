/*
 * A MaterialDialog button callback, usable where the library expects a (MaterialDialog) -> Unit
 * lambda, that calls back into ServerFragment.
 */
package com.lorroren.dslayer.ui.servers

import com.afollestad.materialdialogs.MaterialDialog

class ChoosePlayerDialogAction(
    private val fragment: ServerFragment
) : (MaterialDialog) -> Unit {

    /**
     * Same action as PlayDialogAction, and the dialog argument is ignored.
     */
    override fun invoke(dialog: MaterialDialog) = fragment.launchExternalPlayer()
}
