/*
 * Routes a click on a quality row to the adapter's listener: action 0 reports a button click and
 * any other value an item click, both with position and extra.
 */
package com.lorroren.dslayer.ui.servers

import android.view.View

class QualityItemClickListener internal constructor(
    private val adapter: QualityDialogAdapter, private val position: Int,
    private val action: Int): View.OnClickListener {

    override fun onClick(v: View) {

        when (action) {

            0 -> {

                adapter.listener?.onButtonClick(position, adapter.extra)
            }

            else -> {

                adapter.listener?.onItemClick(position, adapter.extra)
            }
        }
    }
}
