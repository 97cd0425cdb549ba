// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served by no registry), kept
// in package highlight: a highlighted value (Highlight) with its pixel position, data set and axis.
package highlight;

public final class HighlightPoint {
    public final float x;
    public final float y;
    public final float xPixel;
    public final float yPixel;
    public final int dataSetIndex;
    public final int axis;

    public HighlightPoint(float x, float y, float xPixel, float yPixel, int dataSetIndex, int axis) {
        this.x = x;
        this.y = y;
        this.xPixel = xPixel;
        this.yPixel = yPixel;
        this.dataSetIndex = dataSetIndex;
        this.axis = axis;
    }
}
