/*
 * Single-method callback taking the loaded typeface, usable as a lambda.
 */
package tasks

import android.graphics.Typeface

/** Told that a requested font has loaded. */
fun interface TypefaceCallback {
    fun onTypefaceReady(typeface: Typeface)
}
