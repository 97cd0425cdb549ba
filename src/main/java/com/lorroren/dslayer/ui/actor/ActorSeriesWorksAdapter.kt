/*
 * Binds paged Series items into poster cards and passes taps to the callback given to the
 * constructor. onCreateViewHolder gives each holder that callback, and onBindViewHolder stores the
 * bound Series on the holder so a tap can report it. DiffCallback matches rows by dramaId and
 * rebinds a row only when the items are not equal.
 */
package com.lorroren.dslayer.ui.actor

import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.lorroren.dslayer.R
import com.lorroren.dslayer.data.glide.GlideRequest
import com.lorroren.dslayer.data.glide.GlideRequests
import com.lorroren.dslayer.model.media.Series
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class ActorSeriesWorksAdapter(
    private val onClick: (Series) -> Unit
) : PagingDataAdapter<Series, ActorSeriesWorksHolder>(DiffCallback()) {

    override fun onBindViewHolder(holder: ActorSeriesWorksHolder, position: Int) {
        // getItem returns null for a position whose page is not loaded yet, and the row is then
        // left unbound.
        val series = getItem(position) ?: return
        // The holder's series is lateinit, so it must be set here before any tap reaches the click
        // listener.
        holder.series = series
        val binding = holder.binding

        binding.titleText.text = series.dramaName
        binding.genreText.text = series.typeLabel
        binding.yearText.text = series.dramaCountry
        binding.statusText.text = series.dramaReleaseDate

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // clipToOutline exists only from API 21, so older devices skip clipping the card to
            // its outline.
            binding.container.clipToOutline = true
        }
        // Clearing first cancels any request still running for this recycled view, so a late image
        // from an earlier item cannot land on this row.
        Glide.with(holder.itemView.context).clear(binding.poster)
        ((Glide.with(holder.itemView.context) as GlideRequests)
            .load(series.dramaCoverImageUrl)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .centerCrop() as GlideRequest<*>)
            .placeholder(android.R.color.transparent)
            .into(binding.poster)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActorSeriesWorksHolder {
        return ActorSeriesWorksHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_series, parent, false)
        ) {
            onClick(it)
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<Series>() {
        /**
         * A row counts as the same item when dramaId matches, and equals then decides whether it
         * needs a rebind.
         */
        override fun areItemsTheSame(oldItem: Series, newItem: Series) =
            oldItem.dramaId == newItem.dramaId

        override fun areContentsTheSame(oldItem: Series, newItem: Series) =
            oldItem == newItem
    }
}
