/*
 * Declares a runtime-retained annotation whose companion lists two status strings.
 */
package com.lorroren.dslayer.annoations

@Retention(AnnotationRetention.RUNTIME)
annotation class SeriesListStatusType {
    companion object {

        val statuses = listOf("Planning", "Watched")

    }
}
