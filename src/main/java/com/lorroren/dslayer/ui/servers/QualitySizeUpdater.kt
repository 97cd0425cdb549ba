/*
 * Runs on the UI thread after a size lookup and swaps the progress view back for the size button,
 * or for a formatted size label when the size is positive.
 */
package com.lorroren.dslayer.ui.servers

import com.lorroren.dslayer.databinding.AvailableQualityItemBinding
import android.view.View
import java.text.DecimalFormat
import java.text.NumberFormat

class QualitySizeUpdater internal constructor(
    private val size: Int, private val binding: AvailableQualityItemBinding,
    private val adapter: QualityDialogAdapter): Runnable {

    override fun run() {

        binding.progress.visibility = View.GONE

        binding.sizeButton.visibility = View.VISIBLE

        // A size of zero or less keeps the size button visible, so the lookup can be started
        // again.
        if (size > 0) {

            binding.sizeButton.visibility = View.GONE

            binding.qualitySize.visibility = View.VISIBLE

            val format: NumberFormat = DecimalFormat("0")

            val bytes = size.toDouble()

            // Human-readable size in Kb, Mb or Gb
            val label = when {

                // The "0" pattern gives whole units. For example, 2500000 bytes is not below
                // 1048576 but is below 1073741824, and 2500000 / 1048576 ≈ 2.38 gives "2Mb".
                bytes < 1048576.0 -> format.format(bytes / 1024.0) + "Kb"

                bytes < 1073741824.0 -> format.format(bytes / 1048576.0) + "Mb"

                bytes < 1099511627776.0 -> format.format(bytes / 1073741824.0) + "Gb"

                else -> ""
            }

            binding.qualitySize.text = label
        }
    }
}
