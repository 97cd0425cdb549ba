/*
 * Holds one episode read from JSON, with watched as its only mutable state. That state is readable
 * and writable through watched, the isWatched property or isWatched().
 */
package com.lorroren.dslayer.model.media

import com.google.gson.annotations.SerializedName

/**
 * An episode with its streaming sources. [streamers] named "CDN" are direct links; the others are
 * player pages of the form `.../f2?n=...`.
 */
class Episode(
    @SerializedName("episode_id") val id: Long,
    @SerializedName("episode_name") val title: String?,
    @SerializedName("episode_number") val episodeNumber: String?,
    @SerializedName("episode_rating") val rating: String?,
    @SerializedName("episode_slug") val slug: String?,
    @SerializedName("is_episode_watched") var watched: Boolean,
    @SerializedName("streamers") val streamers: List<Streamer>?
) {
    /** Same flag as [watched]. */
    @get:JvmName("getIsWatched")
    @set:JvmName("setIsWatched")
    var isWatched: Boolean
        get() = watched
        set(value) {
            watched = value
        }

    /**
     * Kotlin would name the isWatched property's getter isWatched() and its setter setWatched(),
     * which clash with this function and with watched's setter. The JvmName annotations above move
     * them to getIsWatched and setIsWatched.
     */
    fun isWatched(): Boolean = watched

    class Streamer(
        @SerializedName("name") val name: String,
        @SerializedName("url") val url: String
    )
}
