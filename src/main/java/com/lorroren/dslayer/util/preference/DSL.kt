/*
 * DSL marker for receiver types; nested lambdas cannot implicitly reach outer receivers.
 */
package com.lorroren.dslayer.util.preference

@DslMarker
@Target(AnnotationTarget.TYPE)
annotation class DSL
