/*
 * Declares a runtime-retained annotation whose companion builds order option arrays.
 */
package com.lorroren.dslayer.annoations

@Retention(AnnotationRetention.RUNTIME)
annotation class OrderType {
    companion object {

        /**
         * Declared first, because the two arrays below read it during companion initialization.
         */
        val baseOptions = arrayOf("latest_first", "earliest_first")

        val topCommentOptions = baseOptions + "top_comments"

        val topCommentReplyOptions = baseOptions + "top_comment_replies"

    }
}
