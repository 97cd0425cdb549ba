// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served by no registry), kept
// in package plot: a chart's data sets (ChartData).
package plot;

public interface DataContainer {
    int seriesCount();

    Object seriesAt(int index);
}
