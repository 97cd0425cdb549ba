/*
 * Holds the row's view binding and the Series last bound to it, and passes that Series to the
 * constructor's callback when the row is tapped.
 */
package com.lorroren.dslayer.ui.actor

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorroren.dslayer.databinding.AdapterSeriesBinding
import com.lorroren.dslayer.model.media.Series

class ActorSeriesWorksHolder(
    view: View,
    onClick: (Series) -> Unit
) : RecyclerView.ViewHolder(view) {

    val binding: AdapterSeriesBinding = AdapterSeriesBinding.bind(view)
    lateinit var series: Series

    init {
        itemView.setOnClickListener {
            onClick(series)
        }
    }

    companion object {
        @JvmField
        val DEFAULT_VIEW_TYPE = 0
    }
}
