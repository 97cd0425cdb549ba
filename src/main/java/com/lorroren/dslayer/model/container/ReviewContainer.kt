package com.lorroren.dslayer.model.container

import com.google.gson.annotations.SerializedName
import com.lorroren.dslayer.model.review.Review

/**
 * Payload of get-drama-reviews: the signed-in user's own review (null when none or signed out) and
 * one page of the others, `{"user_review": Review|null, "review_page": {"data": [Review, ...]}}`.
 */
class ReviewContainer(
    @SerializedName("user_review") val userReview: Review?,
    @SerializedName("review_page") val reviewPage: Container<List<Review>>?
)
