package com.lorroren.dslayer.util

/** State shared between the review composer and the reviews list. */
object ToolUtil {

    /** Whether the user's review changed since the reviews list last loaded. */
    enum class ReviewCondtion { UNCHANGE, CHANGE }

    var reviewCondition: ReviewCondtion? = ReviewCondtion.UNCHANGE
}
