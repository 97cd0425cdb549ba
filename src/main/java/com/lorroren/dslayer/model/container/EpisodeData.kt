package com.lorroren.dslayer.model.container

import com.google.gson.annotations.SerializedName

/**
 * Payload of get-episodes-auth: `{"episodes": T}` (a list of Episode), inside a [Container].
 */
data class EpisodeData<T>(
    @SerializedName("episodes") val episodes: T?
)
