/*
 * Plain string concatenation, kept as a static method for Java callers.
 */
package app.ui.listeners

object TextUtil {
    @JvmStatic
    fun concat(first: String, second: String): String = first + second
}
