/*
 * Drives the server screen from the episode-server load state. Loading swaps the content for the
 * progress view. Loaded copies the resolver source to the shared view model, may record the
 * episode as watched, shows the episode and handles the interstitial ad. Error leaves an
 * indefinite snackbar with a retry action, and the fragment holds at most one such snackbar at a
 * time.
 */
package com.lorroren.dslayer.ui.servers

import android.view.Gravity
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.lorroren.dslayer.R
import com.lorroren.dslayer.databinding.ContentServerBinding
import com.lorroren.dslayer.ui.actor.ActionClickListener
import com.lorroren.dslayer.util.StateUtil
import kotlinx.coroutines.launch
import com.google.android.material.snackbar.Snackbar

class ServerStateObserver(
    private val fragment: ServerFragment,
    private val binding: ContentServerBinding
) : (EpisodeServerState?) -> Unit {

    override fun invoke(data: EpisodeServerState?) {
        if (data != null) {
            if (data is EpisodeServerState.Loading) {

                binding.progress.isVisible = true
                binding.contentGroup.isVisible = false

            } else if (data is EpisodeServerState.Loaded) {

                fragment.sharedViewModel.value.let { it.resolverSource = fragment.serverViewModel.resolverSource }

                // Recording needs both the preference flag, which defaults to false, and a
                // logged-in session.
                if (fragment.session.getPreferences().getBoolean("_episode_watched_history", false)
                    && fragment.session.isLoggedIn()
                ) {

                    val episode = fragment.serverViewModel.currentEpisode

                    // An episode not yet loaded counts as unwatched and is recorded.
                    if (episode == null || !episode.isWatched()) {

                        // Tied to the view lifecycle, so the call is cancelled when the fragment's
                        // view is destroyed; the id joins watchedIds only after the request
                        // succeeds.
                        fragment.viewLifecycleOwner.lifecycleScope.launch {
                            try {

                                fragment.serverViewModel.addEpisodeToWatchedHistory()

                                fragment.sharedViewModel.value
                                    .watchedIds.add(fragment.serverViewModel.episodeId)
                            } catch (e: Exception) {

                                // Failures are only logged, and the screen carries on regardless.
                                e.printStackTrace()
                            }

                        }
                    }
                }

                val episode = data.episode

                // With an ad ready it is shown before the content; otherwise the content is shown
                // and an ad load is requested.
                if (StateUtil.instance.interstitialAd != null) {
                    StateUtil.instance.interstitialAd!!.show(fragment.requireActivity())
                    fragment.showContent(binding)
                    fragment.showEpisode(episode)
                } else {
                    fragment.showContent(binding)
                    fragment.showEpisode(episode)
                    StateUtil.loadAd(fragment.activity)
                }

            } else if (data is EpisodeServerState.Error) {

                // Only the progress view is hidden; the content group keeps its current
                // visibility.
                binding.progress.isVisible = false

                // Dismiss the previous snackbar so repeated errors do not stack; the new one
                // replaces it on the fragment.
                fragment.snackbar?.dismiss()

                val root = binding.root

                fragment.snackbar = Snackbar.make(root, root.context.getString(R.string.error_general_problem), Snackbar.LENGTH_INDEFINITE).apply {

                    // Left-aligns the message text; the ?. skips this if the text view is not
                    // found.
                    view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
                            ?.gravity = Gravity.LEFT

                    setAction("اعادة المحاولة", ActionClickListener(fragment, 9))

                }.also { it.show() }

            }
        }
    }
}
