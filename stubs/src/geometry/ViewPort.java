// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served by no registry), kept
// in package geometry: the chart's view port (ViewPortHandler) and its touch matrix.
package geometry;

import android.graphics.Matrix;

public final class ViewPort {
    public final Matrix touchMatrix = new Matrix();
}
