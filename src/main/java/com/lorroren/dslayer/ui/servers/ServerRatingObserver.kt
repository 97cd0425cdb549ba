/*
 * Reflects the rating request's state on the server screen. Loading hides the content behind the
 * progress view, while success and error both restore it through fragment.showContent. An error
 * also shows a general-problem toast, and null states are ignored.
 */
package com.lorroren.dslayer.ui.servers

import android.widget.Toast
import androidx.core.view.isVisible
import com.lorroren.dslayer.R
import com.lorroren.dslayer.databinding.ContentServerBinding
import com.lorroren.dslayer.util.system.showToast

class ServerRatingObserver(
    private val fragment: ServerFragment,
    private val binding: ContentServerBinding
) : (EpisodeRatingState?) -> Unit {

    override fun invoke(data: EpisodeRatingState?) {
        if (data != null) {
            if (data is EpisodeRatingState.Loading) {

                binding.progress.isVisible = true
                binding.contentGroup.isVisible = false

            } else if (data is EpisodeRatingState.Success) {

                fragment.showContent(binding)

            } else if (data is EpisodeRatingState.Error) {

                fragment.showContent(binding)

                // The toast is skipped when the fragment has no activity.
                fragment.activity?.showToast(R.string.error_general_problem, Toast.LENGTH_SHORT)

            }
        }
    }
}
