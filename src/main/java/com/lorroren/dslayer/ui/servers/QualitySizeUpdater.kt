package com.lorroren.dslayer.ui.servers

import com.lorroren.dslayer.databinding.AvailableQualityItemBinding
import com.bumptech.glide.e_2
import java.text.DecimalFormat
import java.text.NumberFormat

class QualitySizeUpdater internal constructor(
    private val size: Int, private val binding: AvailableQualityItemBinding,
    private val adapter: QualityDialogAdapter): Runnable {

    override fun run() {

        e_2.w(binding.progress)

        e_2.P(binding.sizeButton)

        // A size of zero or less leaves the size text unchanged.
        if (size > 0) {

            e_2.w(binding.sizeButton)

            e_2.P(binding.qualitySize)

            // Rounds to whole units. For example, 5,242,880 bytes gives "5Mb" and 2,048 bytes
            // gives "2Kb".
            val format: NumberFormat = DecimalFormat("0")

            val bytes = size.toDouble()

            // Human-readable size in Kb, Mb or Gb
            val label = when {

                bytes < 1048576.0 -> format.format(bytes / 1024.0) + "Kb"

                bytes < 1073741824.0 -> format.format(bytes / 1048576.0) + "Mb"

                bytes < 1099511627776.0 -> format.format(bytes / 1073741824.0) + "Gb"

                else -> ""
            }

            binding.qualitySize.text = label
        }
    }
}
