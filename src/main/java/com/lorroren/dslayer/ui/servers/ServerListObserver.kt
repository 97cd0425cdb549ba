/*
 * Feeds a loaded episode's servers into the fragment's adapter, setting models, slug and label
 * before submitting the list; null data or adapter is ignored.
 */
package com.lorroren.dslayer.ui.servers

class ServerListObserver(
    val fragment: ServerFragment
) : (EpisodeServer?) -> Unit {

    override fun invoke(data: EpisodeServer?) {

        if (data != null && fragment.adapter != null) {

            val adapter = fragment.adapter!!

            adapter.servers = data.serverModels
            adapter.episodeSlug = data.episode.slug
            adapter.label = data.label
            adapter.differ.submitList(data.servers)
        }
    }
}
