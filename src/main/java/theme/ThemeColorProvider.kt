/*
 * Supplies either a color derived from the theme's colorOnSurface attribute or the app's default
 * SharedPreferences, picked by index when invoke() is called.
 */
package theme

import android.content.Context
import android.graphics.Color

import androidx.preference.PreferenceManager

import com.lorroren.dslayer.R

import styles.ThemeResolver

class ThemeColorProvider(
    val context: Context,
    val index: Int,
) : () -> Any {
    // Index 0 gives the theme color, any other index the same color at 12% alpha.
    fun computeColor(): Int {
        return when (index) {
            0 -> ThemeResolver.resolveColor(context, attr = R.attr.colorOnSurface)
            else -> {
                val textColor = ThemeResolver.resolveColor(context, attr = R.attr.colorOnSurface)
                // The alpha is (255 * 0.12f).toInt(), which is 30.6 truncated to 30, keeping the
                // theme color's red, green and blue.
                Color.argb(
                    (255 * 0.12f).toInt(),
                    Color.red(textColor),
                    Color.green(textColor),
                    Color.blue(textColor),
                )
            }
        }
    }

    /**
     * Indexes 0 and 1 both go through computeColor(), so index 1 yields the 12% alpha color. Any
     * other index returns SharedPreferences rather than a color.
     */
    override fun invoke(): Any {
        return when (index) {
            0 -> computeColor()
            1 -> computeColor()
            else -> PreferenceManager.getDefaultSharedPreferences(context)
        }
    }
}
