/*
 * Groups three runtime-retained annotations inside an interface; each companion holds a fixed list
 * of filter values for status, country or category.
 */
package com.lorroren.dslayer.annoations

interface SeriesFilterType {

    @Retention(AnnotationRetention.RUNTIME)
    annotation class Status {
        companion object {

            val statuses = listOf("Ongoing", "Completed")

        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class Country {
        companion object {

            /**
             * Five Arabic-script entries, kept in the order written.
             */
            val countries = listOf(
                "كوري", "ياباني", "صيني", "تايواني", "تايلندي"
            )
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class Category {
        companion object {

            val categories = listOf("Series", "Movie")

        }
    }

}
