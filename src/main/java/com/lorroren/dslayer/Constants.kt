/*
 * Declares an empty internal singleton object, visible only within this module.
 */
package com.lorroren.dslayer

internal object Constants
