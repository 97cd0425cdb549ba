/*
 * A two-string callback that ignores both arguments and does nothing.
 */
package com.lorroren.dslayer.util.view

val ActionChipNoOpCallback = { _: String, _: String -> }
