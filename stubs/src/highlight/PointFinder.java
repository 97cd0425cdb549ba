// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served by no registry), R8-relocated
// into package highlight: finds the value nearest a touch (IHighlighter).
package highlight;

public interface PointFinder {
    HighlightPoint findNearestPoint(float touchX, float touchY);
}
