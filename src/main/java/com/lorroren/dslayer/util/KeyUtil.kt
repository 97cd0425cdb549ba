package com.lorroren.dslayer.util

/** Extra keys under which a review's fields go from the reviews list to the review composer. */
object KeyUtil {
    const val textKey = "review_text"
    const val reviewRatingScoreKey = "rating_score"
    const val idKey = "drama_review_id"
    const val spoilerKey = "spoiler"
}
