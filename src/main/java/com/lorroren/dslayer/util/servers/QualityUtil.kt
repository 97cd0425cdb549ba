/*
 * Declares an empty singleton object with no members or state.
 */
package com.lorroren.dslayer.util.servers

object QualityUtil
