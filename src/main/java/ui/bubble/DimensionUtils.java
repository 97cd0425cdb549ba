/*
 * Multiplies by the system density: 8 dp at density 2.0 gives 16 px.
 */
package ui.bubble;

import android.content.res.Resources;

/**
 * Converts dp to px with the system display density.
 */
public final class DimensionUtils {
    private DimensionUtils() {
    }

    public static float dp2px(int dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
