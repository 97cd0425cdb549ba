/*
 * Holds the genre options used for filtering, wrapped in a Data container, and bases equality,
 * hashing and its text form only on that container.
 */
package com.lorroren.dslayer.model.filter

import com.lorroren.dslayer.model.container.Data

class FilterOption(
    val genres: Data<List<Genre>>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is FilterOption)
            return false
        // Equality and hashCode both delegate to the wrapped Data, so they agree only as far as
        // Data's own equals and hashCode agree.
        if (genres != other.genres)
            return false

        return true
    }

    override fun hashCode(): Int {
        return genres.hashCode()
    }

    override fun toString(): String {
        return "FilterOption(genres=$genres)"
    }
}
