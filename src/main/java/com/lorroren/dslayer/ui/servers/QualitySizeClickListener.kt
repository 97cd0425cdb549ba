package com.lorroren.dslayer.ui.servers

import android.view.View
import com.lorroren.dslayer.databinding.AvailableQualityItemBinding
import kotlin.concurrent.thread

class QualitySizeClickListener internal constructor(private val position: Int,
    private val binding: AvailableQualityItemBinding,
    private val adapter: QualityDialogAdapter): View.OnClickListener {

    override fun onClick(view: View) {

        binding.sizeButton.visibility = View.GONE

        binding.progress.visibility = View.VISIBLE

        // Look up the size off the main thread and show it on the item when done
        thread(start = true) {

            // A new thread is started for every click.
            val size = adapter.getQualitySize(position)

            // Views may only be touched on the main thread, so the result is posted through the
            // item's root view.
            binding.root.post(QualitySizeUpdater(size, binding, adapter))
        }
    }
}
