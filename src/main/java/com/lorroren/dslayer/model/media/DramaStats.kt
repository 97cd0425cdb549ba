/*
 * Groups a drama's rating entries with its list counts, which Gson maps from drama_ratings and
 * drama_list_count, and compares, hashes and prints them as one value.
 */
package com.lorroren.dslayer.model.media

import com.google.gson.annotations.SerializedName

class DramaStats(
    @SerializedName("drama_ratings") val dramaRatings: List<DramaRating>,

    @SerializedName("drama_list_count") val dramaListCount: DramaListCount

) {
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is DramaStats)
            return false
        // List equality is ordered and element by element through DramaRating.equals, so the same
        // ratings in a different order make two stats unequal.
        if (this.dramaRatings != other.dramaRatings)
            return false
        if (this.dramaListCount != other.dramaListCount)
            return false

        return true
    }

    override fun hashCode(): Int {
        var result = dramaRatings.hashCode()
        result = (31 * result) + dramaListCount.hashCode()

        return result
    }

    override fun toString(): String {
        return "DramaStats(drama_ratings=$dramaRatings, drama_list_count=$dramaListCount)"
    }
}
