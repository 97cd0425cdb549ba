// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served by no registry), kept
// in package plot: the data of a bar or line chart.
package plot;

import java.util.List;

public class PlotData implements DataContainer {
    private final List<PointSeries> series;

    public PlotData(List<PointSeries> series) {
        this.series = series;
    }

    @Override
    public int seriesCount() {
        return series.size();
    }

    /**
     * Out-of-range indices throw here; MPAndroidChart returns null.
     */
    @Override
    public Object seriesAt(int index) {
        return series.get(index);
    }
}
