/*
 * Declares a runtime-retained marker annotation whose companion object holds nothing.
 */
package com.lorroren.dslayer.annoations

@Retention(AnnotationRetention.RUNTIME)
annotation class UserRequestType {
    companion object
}
