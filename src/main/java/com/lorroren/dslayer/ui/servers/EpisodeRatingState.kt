/*
 * States for saving an episode rating: Success carries the rating as an Int, and Error the
 * exception that stopped it.
 */
package com.lorroren.dslayer.ui.servers

/** Saving the user's rating of the episode. */
sealed class EpisodeRatingState {
    object Loading : EpisodeRatingState()
    class Success(val rating: Int) : EpisodeRatingState()
    class Error(val exception: Exception) : EpisodeRatingState()
}
