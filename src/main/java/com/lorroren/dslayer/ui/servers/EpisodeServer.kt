package com.lorroren.dslayer.ui.servers

import com.lorroren.dslayer.model.media.Episode
import com.lorroren.dslayer.model.resolver.ServersModel

/** The resolved server list of [episode], with the resolver's [serverModels] it was matched on. */
class EpisodeServer(
    val servers: List<ServerItem>,
    val serverModels: List<ServersModel>,
    val episode: Episode,
    val label: String
)
