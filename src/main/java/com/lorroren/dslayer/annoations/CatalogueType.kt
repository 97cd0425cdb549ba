/*
 * Declares a runtime-retained annotation whose companion holds the catalogue type strings.
 */
package com.lorroren.dslayer.annoations

@Retention(AnnotationRetention.RUNTIME)
annotation class CatalogueType {
    companion object {

        /**
         * A read-only list of eleven strings, in the order written.
         */
        val catalogueTypes = listOf(
            "all",
            "featured",
            "actor_drama",
            "latest_series",
            "latest_movie",
            "latest_updated_episode_new",
            "popular_this_week",
            "watched_history",
            "favorites",
            "plan_to_watch",
            "watched",
        )

    }
}
