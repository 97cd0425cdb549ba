/*
 * States for loading an episode: Loaded carries the Episode, and Error has no cause, so observers
 * can only show a generic failure.
 */
package com.lorroren.dslayer.ui.servers

import com.lorroren.dslayer.model.media.Episode

/** Loading of an episode and its servers. */
sealed class EpisodeServerState {
    object Loading : EpisodeServerState()
    class Loaded(val episode: Episode) : EpisodeServerState()
    object Error : EpisodeServerState()
}
