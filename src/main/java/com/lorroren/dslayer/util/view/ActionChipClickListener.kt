/*
 * Click listener that passes its fixed label and value to the callback and ignores which view was
 * clicked.
 */
package com.lorroren.dslayer.util.view

import android.view.View

class ActionChipClickListener(
    val callback: (label: String, value: String) -> Unit,
    val label: String,
    val value: String
) : View.OnClickListener {
    override fun onClick(v: View?) {
        callback(label, value)
    }
}
