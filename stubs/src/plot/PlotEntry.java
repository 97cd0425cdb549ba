// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served by no registry), kept
// in package plot: one value of a data set (Entry).
package plot;

public class PlotEntry {
    private final float x;
    private final float y;

    public PlotEntry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
