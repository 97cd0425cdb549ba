// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served by no registry), kept
// in package chart: a bar or line chart (BarLineChartBase): its data and the mappers between values
// and pixels of its left and right axes.
package chart;

import geometry.CoordinateMapper;
import plot.PlotData;
import provider.ChartProvider;

public abstract class BarLineChart extends ChartView implements ChartProvider {
    public PlotData data;
    public CoordinateMapper leftMapper = new CoordinateMapper();
    public CoordinateMapper rightMapper = new CoordinateMapper();
}
