/*
 * Declares a runtime-retained annotation whose companion holds three review order strings.
 */
package com.lorroren.dslayer.annoations

@Retention(AnnotationRetention.RUNTIME)
annotation class ReviewOrderType {
    companion object {

        val reviewOrderOptions = arrayOf("latest_first", "earliest_first", "top_reviews")

    }
}
