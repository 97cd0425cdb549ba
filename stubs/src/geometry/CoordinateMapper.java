// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served by no registry), kept
// in package geometry: maps chart values to pixels (Transformer) through its value, touch and
// offset matrices.
package geometry;

import android.graphics.Matrix;

public final class CoordinateMapper {
    public final float[] pointBuffer = new float[2];
    public final Matrix scratchMatrix = new Matrix();
    public final Matrix valueMatrix = new Matrix();
    public final Matrix offsetMatrix = new Matrix();
    public final ViewPort viewPort = new ViewPort();

    /** The pixel position of the value (x, y). */
    public DoublePoint toPixels(float x, float y) {
        float[] points = {x, y};
        valueMatrix.mapPoints(points);
        viewPort.touchMatrix.mapPoints(points);
        offsetMatrix.mapPoints(points);
        DoublePoint point = (DoublePoint) DoublePoint.pool.acquire();
        point.x = points[0];
        point.y = points[1];
        return point;
    }
}
