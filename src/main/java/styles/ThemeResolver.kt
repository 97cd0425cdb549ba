/*
 * Reads one colour attribute from a context's theme.
 */
package styles

import android.content.Context

object ThemeResolver {
    /** The colour that the context's theme gives attr, 0 when the theme has none. */
    fun resolveColor(context: Context, attr: Int): Int {
        val typedArray = context.obtainStyledAttributes(intArrayOf(attr))
        try {
            return typedArray.getColor(0, 0)
        } finally {
            // The styled-attributes array is recycled even if getColor throws.
            typedArray.recycle()
        }
    }
}
