// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served by no registry), kept
// in package plot: a data set (DataSet): its entries, the axis it belongs to (1 left, 2 right) and
// whether its values can be highlighted.
package plot;

import java.util.ArrayList;
import java.util.List;

public class PointSeries {
    public final List<PlotEntry> entries;
    public int axis = 1;
    public boolean highlightEnabled = true;

    public PointSeries(List<PlotEntry> entries) {
        this.entries = entries;
    }

    /** The entries at x. */
    public ArrayList entriesAt(float x) {
        // Scans every entry in any order; MPAndroidChart's data set binary-searches entries it
        // expects sorted by x.
        ArrayList<PlotEntry> found = new ArrayList<>();
        for (PlotEntry entry : entries) {
            if (entry.getX() == x) {
                found.add(entry);
            }
        }
        return found;
    }

    /** The entry whose x is nearest x, null when there are none; closestToY is not used here. */
    public PlotEntry entryNear(float x, float closestToY) {
        PlotEntry nearest = null;
        for (PlotEntry entry : entries) {
            if (nearest == null || Math.abs(entry.getX() - x) < Math.abs(nearest.getX() - x)) {
                nearest = entry;
            }
        }
        return nearest;
    }
}
