/*
 * Holds how many entries a drama has in each list: favorites, watching, plan to watch, watched,
 * dropped and on hold. Gson maps these from snake_case JSON keys. Equality covers all six counts,
 * and the hash folds them in declaration order.
 */
package com.lorroren.dslayer.model.media

import com.google.gson.annotations.SerializedName

class DramaListCount(
    @SerializedName("drama_favorites") val dramaFavorites: Int,

    @SerializedName("drama_watching") val dramaWatching: Int,

    @SerializedName("drama_plan_to_watch") val dramaPlanToWatch: Int,

    @SerializedName("drama_watched") val dramaWatched: Int,

    @SerializedName("drama_dropped") val dramaDropped: Int,

    @SerializedName("drama_on_hold") val dramaOnHold: Int
) {
    override fun toString(): String {
        return "DramaListCount(drama_favorites=$dramaFavorites, drama_watching=$dramaWatching, " +
                "drama_plan_to_watch=$dramaPlanToWatch, drama_watched=$dramaWatched, " +
                "drama_dropped=$dramaDropped, drama_on_hold=$dramaOnHold)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is DramaListCount)
            return false
        // Compares the fields one at a time and returns false at the first mismatch. Equality
        // needs all six counts to match.
        if (this.dramaFavorites != other.dramaFavorites)
            return false
        if (this.dramaWatching != other.dramaWatching)
            return false
        if (this.dramaPlanToWatch != other.dramaPlanToWatch)
            return false
        if (this.dramaWatched != other.dramaWatched)
            return false
        if (this.dramaDropped != other.dramaDropped)
            return false
        if (this.dramaOnHold != other.dramaOnHold)
            return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the six counts with multiplier 31, so their order matters. Counts 1,0,0,0,0,0 give
        // 31^5 = 28629151, while 0,0,0,0,0,1 give 1. Int arithmetic wraps on overflow, which a
        // hash can tolerate.
        var result = dramaFavorites
        result = (31 * result) + dramaWatching
        result = (31 * result) + dramaPlanToWatch
        result = (31 * result) + dramaWatched
        result = (31 * result) + dramaDropped
        result = (31 * result) + dramaOnHold

        return result
    }
}
