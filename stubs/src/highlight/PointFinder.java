// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served by no registry), kept
// in package highlight: finds the value nearest a touch (IHighlighter).
package highlight;

public interface PointFinder {
    HighlightPoint findNearestPoint(float touchX, float touchY);
}
