package com.lorroren.dslayer.model.media

class DramaStats(
    val drama_ratings: List<DramaRating>,

    val drama_list_count: DramaListCount

) {
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is DramaStats)
            return false
        // List equality compares element by element in order, so the same ratings in a different
        // order are unequal.
        if (this.drama_ratings != other.drama_ratings)
            return false
        if (this.drama_list_count != other.drama_list_count)
            return false

        return true
    }

    /**
     * Combines the same two fields equals checks, matching its notion of equality.
     */
    override fun hashCode(): Int {
        var result = drama_ratings.hashCode()
        result = (31 * result) + drama_list_count.hashCode()

        return result
    }

    override fun toString(): String {
        return "DramaStats(drama_ratings=$drama_ratings, drama_list_count=$drama_list_count)"
    }
}
