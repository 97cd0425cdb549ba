/*
 * Binds Actor rows for a selectable list. Each bind sets the name, clears any earlier Glide
 * request on the recycled image view, and loads the photo when a URL exists. It also installs a
 * ClickHandler on the item frame for the bound actor.
 */
package com.lorroren.dslayer.ui.actor

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorroren.dslayer.data.glide.GlideRequest
import com.lorroren.dslayer.data.glide.GlideRequests
import com.lorroren.dslayer.databinding.AdapterActorBinding
import com.lorroren.dslayer.model.cast.Actor
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import paging.SelectableAdapter
import app.ui.paging.SelectableViewHolder

class ActorAdapter : SelectableAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectableViewHolder {
        return ActorViewHolder(AdapterActorBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    inner class ActorViewHolder(private val binding: AdapterActorBinding) : SelectableViewHolder(binding.root) {

        override fun bind(model: Any?) {
            val actor = model as Actor
            // clipToOutline exists only from API 21, so older devices show the photo without the
            // frame's outline clipping.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                binding.photoFrame.clipToOutline = true
            }
            binding.nameText.text = actor.actorName
            val actorImage = binding.actorImage
            val imageUrl = actor.actorImageUrl
            // Drop any pending request and the last photo on the recycled view; a null URL loads nothing new.
            (Glide.with(itemView.context) as GlideRequests).clear(actorImage)
            // DATA caches the original downloaded bytes rather than the cropped result, so
            // centerCrop is applied again on each load from disk.
            if (imageUrl != null) {
                ((Glide.with(itemView.context) as GlideRequests).load(imageUrl).centerCrop() as GlideRequest<*>)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(actorImage)
            }
            // The listener is replaced on every bind, so a recycled row reports the actor it
            // currently shows and not an earlier one.
            binding.itemFrame.setOnClickListener(ClickHandler(0, this@ActorViewHolder, actor))
        }

        override fun onClick(v: View) {
        }

        override fun unbind() {
        }

    }

}
