/*
 * Lists an episode's ServerItems in a RecyclerView, with AsyncListDiffer working out the row
 * changes when a new list is submitted. A row shows its name, whether connect is enabled and a
 * flag tinted by state. Key handling and the connect button go to ServerHolderKeyListener and
 * ActionClickListener. Both get the holder, and through it this adapter and its public fields.
 */
package com.lorroren.dslayer.ui.servers

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lorroren.dslayer.R
import com.lorroren.dslayer.databinding.AdapterServerItemBinding
import com.lorroren.dslayer.model.resolver.ServersModel
import com.lorroren.dslayer.ui.actor.ActionClickListener

/**
 * The episode's servers. [servers] are the resolver's models the rows are matched with by name;
 * [title] and [label] go with a click to the [listener].
 */
class ServerAdapter(
    val listener: ServerClickListener
) : RecyclerView.Adapter<ServerAdapter.ServerHolder>() {

    /**
     * The differ's currentList is the only source of rows; the item count and binding both read
     * it, so new lists must be submitted to the differ.
     */
    val differ = AsyncListDiffer(this, DiffCallback())
    var servers: List<ServersModel> = emptyList()
    var episodeSlug: String? = null
    var label: String = ""
    var title: String = ""

    interface ServerClickListener {
        fun onServerClick(model: ServersModel?, title: String, label: String, item: ServerItem)
    }

    class ServerHolder(
        val binding: AdapterServerItemBinding,
        val serverAdapter: ServerAdapter
    ) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = differ.currentList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServerHolder {
        val binding = AdapterServerItemBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_server_item, parent, false)
        )
        val holder = ServerHolder(binding, this)
        // Rows are made focusable so that a focused row receives key events through its key
        // listener.
        holder.itemView.isFocusable = true
        holder.itemView.setOnKeyListener(ServerHolderKeyListener(holder))
        // The listener gets the holder rather than a position, because a holder is rebound to
        // different rows as the list scrolls.
        binding.connectButton.setOnClickListener(ActionClickListener(holder, 8))
        return holder
    }

    override fun onBindViewHolder(holder: ServerHolder, position: Int) {
        val item = differ.currentList[position]
        holder.binding.nameText.text = item.name
        holder.binding.connectButton.isEnabled = item.enabled
        // The when covers every ServerState without an else, so adding a state fails to compile
        // until it gets a tint here. WORKING and NOT_WORKING have fixed RGB tints; UNKNOWN is
        // gray.
        holder.binding.flagIcon.setColorFilter(
            when (item.state) {
                ServerState.WORKING -> Color.rgb(67, 160, 71)
                ServerState.NOT_WORKING -> Color.rgb(229, 57, 53)
                ServerState.UNKNOWN -> Color.GRAY
            }
        )
    }

    class DiffCallback : DiffUtil.ItemCallback<ServerItem>() {
        /**
         * Rows are identified by url, so two items with the same url count as one row; a change of
         * state, enabled or name on that url rebinds the row in place.
         */
        override fun areItemsTheSame(oldItem: ServerItem, newItem: ServerItem) = oldItem.url == newItem.url

        /**
         * ServerItem.state is mutable and is changed on the object itself, so the old and new
         * items can be the same object here; such changes are redrawn by notifyItemChanged in
         * ServerFragment, not by this comparison.
         */
        override fun areContentsTheSame(oldItem: ServerItem, newItem: ServerItem) =
            oldItem.state == newItem.state && oldItem.enabled == newItem.enabled && oldItem.name == newItem.name
    }
}
