/*
 * Renders an episode on the server screen as a title line and a seek bar rating; a null episode
 * leaves both views untouched.
 */
package com.lorroren.dslayer.ui.servers

import com.lorroren.dslayer.R
import com.lorroren.dslayer.databinding.ContentServerBinding
import com.lorroren.dslayer.model.media.Episode

class ServerEpisodeObserver(
    private val fragment: ServerFragment,
    private val binding: ContentServerBinding
) : (Episode?) -> Unit {

    override fun invoke(data: Episode?) {
        if (data != null) {

            // A missing episode number is shown as two dashes.
            val episodeNumber = data.episodeNumber ?: "--"

            // A null or empty title falls back to the title-only string.
            binding.textView.text = (data.title
                ?.takeIf { it.isNotEmpty() }
                ?.let { title ->
                    fragment.getString(R.string.episode_title_formatted, title, episodeNumber)
                } ?: fragment.getString(R.string.episode_title_only))

            // A rating that does not parse as a float leaves the bar unchanged.
            data.rating?.toFloatOrNull()?.let { binding.seekBar.setProgress(it) }

        }
    }
}
