package com.lorroren.dslayer.model.media

class DramaListCount(
    val drama_favorites: Int,

    val drama_watching: Int,

    val drama_plan_to_watch: Int,

    val drama_watched: Int,

    val drama_dropped: Int,

    val drama_on_hold: Int
) {
    override fun toString(): String {
        return "DramaListCount(drama_favorites=$drama_favorites, drama_watching=$drama_watching, " +
                "drama_plan_to_watch=$drama_plan_to_watch, drama_watched=$drama_watched, " +
                "drama_dropped=$drama_dropped, drama_on_hold=$drama_on_hold)"
    }

    /**
     * Two counts are equal only when all six tallies match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is DramaListCount)
            return false
        if (this.drama_favorites != other.drama_favorites)
            return false
        if (this.drama_watching != other.drama_watching)
            return false
        if (this.drama_plan_to_watch != other.drama_plan_to_watch)
            return false
        if (this.drama_watched != other.drama_watched)
            return false
        if (this.drama_dropped != other.drama_dropped)
            return false
        if (this.drama_on_hold != other.drama_on_hold)
            return false

        return true
    }

    /**
     * Fields fold in declaration order with multiplier 31, and Int overflow wraps harmlessly.
     * Example: favorites=1, watching=2, others 0 gives 1·31⁵ + 2·31⁴ = 28629151 + 1847042 =
     * 30476193.
     */
    override fun hashCode(): Int {
        var result = drama_favorites
        result = (31 * result) + drama_watching
        result = (31 * result) + drama_plan_to_watch
        result = (31 * result) + drama_watched
        result = (31 * result) + drama_dropped
        result = (31 * result) + drama_on_hold

        return result
    }
}
