/*
 * Backs the ListView in ServerFragment's quality dialog. Each row is built from
 * available_quality_item and holds click listener objects that get its position and this adapter.
 * The host sets listener after construction. extra is passed back untouched, so the host gets back
 * the server model it handed in. getQualitySize makes a blocking HEAD request through
 * RetroFactory.client.
 */
package com.lorroren.dslayer.ui.servers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.lorroren.dslayer.R
import com.lorroren.dslayer.api.RetroFactory
import com.lorroren.dslayer.databinding.AvailableQualityItemBinding
import com.lorroren.dslayer.model.media.Quality
import okhttp3.Request

/**
 * The stream qualities of the quality dialog. A row click goes to the [listener] with [extra]; the
 * size button looks the stream's size up.
 */
class QualityDialogAdapter(
    val qualities: List<Quality>,
    val extra: Any?
) : BaseAdapter() {

    var listener: QualityListener? = null

    interface QualityListener {
        fun onButtonClick(position: Int, extra: Any?)
        fun onItemClick(position: Int, extra: Any?)
    }

    override fun getCount(): Int = qualities.size

    override fun getItem(position: Int): Quality = qualities[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Every call inflates a new row and ignores convertView, so each row gets its own
        // listeners bound to its position.
        val binding = AvailableQualityItemBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.available_quality_item, parent, false)
        )
        binding.labelText.text = qualities[position].title
        binding.sizeButton.setOnClickListener(QualitySizeClickListener(position, binding, this))
        binding.root.setOnClickListener(QualityItemClickListener(this, position, 1))
        return binding.root
    }

    /** The stream's size in bytes from a HEAD request, 0 when unknown. Blocks: call it off the main thread. */
    fun getQualitySize(position: Int): Int {
        val request = Request.Builder().url(qualities[position].url).head().build()
        return try {
            RetroFactory.client.newCall(request).execute().use {
                // Content-Length is parsed as an Int, so a missing header or a length above
                // Int.MAX_VALUE (about 2 GB, e.g. 3000000000) gives 0.
                it.header("Content-Length")?.toIntOrNull() ?: 0
            }
        } catch (e: Exception) {
            0
        }
    }
}
