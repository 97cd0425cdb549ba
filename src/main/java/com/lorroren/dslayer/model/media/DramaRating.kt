/*
 * Pairs a rating value with the number of ratings it received, mapped by Gson from rating_count
 * and rating. Equality and hashing cover both fields.
 */
package com.lorroren.dslayer.model.media

import com.google.gson.annotations.SerializedName

class DramaRating(
    @SerializedName("rating_count") val ratingCount: Int,

    val rating: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is DramaRating)
            return false
        if (this.ratingCount != other.ratingCount)
            return false
        if (this.rating != other.rating)
            return false

        return true
    }

    override fun hashCode(): Int {
        // For example, ratingCount 2 and rating 5 hash to 31*2+5 = 67.
        var result = ratingCount
        result = (31 * result) + rating

        return result
    }

    override fun toString(): String {
        return "DramaRating(rating_count=$ratingCount, rating=$rating)"
    }
}
