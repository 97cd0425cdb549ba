// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served by no registry), kept
// in package geometry: a pooled point of doubles (MPPointD).
package geometry;

import pooling.InstancePool;

public final class DoublePoint {
    public static final InstancePool pool = new InstancePool(64, DoublePoint::new);

    public double x;
    public double y;

    public static void recycle(DoublePoint point) {
        pool.release(point);
    }
}
