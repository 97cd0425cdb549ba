package com.lorroren.dslayer.ui.drama.episodes

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.paging.SelectableAdapter
import app.ui.paging.SelectableViewHolder
import com.lorroren.dslayer.R
import com.lorroren.dslayer.databinding.AdapterEpisodeBinding
import com.lorroren.dslayer.model.media.Episode
import androidx.core.content.ContextCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.RecyclerView.ViewHolder

/**
 * Works with a RecyclerView to show a list of [Episode]'s. The View Holders for this
 * adapter can update themselves when supplied with an [Episode] payload.
 *
 * After building a instance of this class, the list of items needs to be supplied to
 * the adapter using the [submitList] method.
 */
internal class EpisodeAdapter : SelectableAdapter() {

    override var currentList: List<Episode> = ArrayList()

    init {
        // Stable ids come from Episode.id through getItemId, so ids must be unique within a list.
        setHasStableIds(true)
    }

    /**
     * Calculates the difference between [this.currentList] and
     * the set of items specified to be new.
     *
     * This method will replace the items of [this.currentList]
     * with the items contained in [targetList]
     *
     * @param targetList The new list to be displayed.
     */
    suspend fun submitList(targetList: List<Episode>) {
        // The diff runs off the main thread, so neither list may be changed until it finishes.
        val result = withContext(Dispatchers.Default) {
            val callback = Callback(currentList, targetList)
            DiffUtil.calculateDiff(callback)
        }

        // Dispatching updates touches the RecyclerView and so must run on the main thread.
        withContext(Dispatchers.Main) {
            result.dispatchUpdatesTo(AdapterListUpdateCallback(this@EpisodeAdapter))
            currentList = targetList
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        // A partial rebind with an Episode payload refreshes only the watched icon and leaves the
        // title alone. Any non-empty payload skips the full bind.
        if (payloads.isNotEmpty()) {
            if (payloads[0] is Episode) {
                val view = holder as EpisodeViewHolder
                view.updateIcon(payloads[0] as Episode)
            }
            return
        }

        super.onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return AdapterEpisodeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            .let { EpisodeViewHolder(it, this) }
    }

    override fun getItemId(position: Int): Long {
        return currentList[position].id
    }

    class EpisodeViewHolder(
        val binding: AdapterEpisodeBinding,
        val adapter: EpisodeAdapter
    ) : SelectableViewHolder(binding.root) {

        init {
            binding.also {
                // The three tappable views share one listener type with flags 0, 1 and 2, so a
                // click can be traced to its view.
                it.watchedIcon.setOnClickListener(
                    EpisodeClickListener(
                        this, defaultFlag
                    )
                )
                it.thumbnailFrame.setOnClickListener(
                    EpisodeClickListener(
                        this, defaultFlag + 1
                    )
                )
                it.thumbnail.setOnClickListener(
                    EpisodeClickListener(
                        this, defaultFlag + 2
                    )
                )
            }
        }

        override fun onClick(v: View) {}

        override fun bind(model: Any?) {
            val item = model as Episode

            binding.titleText.text = item.title
            updateIcon(item)
        }

        override fun unbind() {
            //Unused at the moment.
        }

        fun getEpisodeAt(index: Int): Episode? {
            // Returns null rather than throwing for an out-of-range index, such as a stale
            // position after the list shrinks.
            return if (index in 0 until adapter.itemCount) {
                adapter.currentList[index]
            } else null
        }

        fun updateIcon(item: Episode) {
            // Blue marks a watched episode and grey an unwatched one.
            val colorResource = if (item.watched) {
                R.color.md_blue_500
            } else R.color.md_grey_500

            val drawableFrame = ContextCompat.getDrawable(
                context(),
                R.drawable.ic_episode_watched_toggle
            )?.mutate()?.apply { setTint(ContextCompat.getColor(context(), colorResource)) }

            binding.watchedIcon.setImageDrawable(drawableFrame)
        }

        companion object {
            /** Default specified flag for this [ViewHolder] */
            const val defaultFlag = 0x00

        }

    }

    class Callback(
        private val oldItems: List<Episode>,
        private val newItems: List<Episode>
    ) : DiffUtil.Callback() {

        override fun getOldListSize() = oldItems.size

        override fun getNewListSize() = newItems.size

        override fun areItemsTheSame(oldIndex: Int, newIndex: Int): Boolean {
            return oldItems[oldIndex].id == newItems[newIndex].id
        }

        override fun areContentsTheSame(oldIndex: Int, newIndex: Int): Boolean {
            // Only the watched state is compared, so a title change alone produces no update.
            return oldItems[oldIndex].watched == newItems[newIndex].watched
        }

        /**
         * The new Episode is the payload that onBindViewHolder uses for its icon-only update.
         */
        override fun getChangePayload(oldIndex: Int, newIndex: Int): Any? {
            return newItems[newIndex]
        }

    }

}
