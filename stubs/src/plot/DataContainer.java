// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served by no registry), R8-relocated
// into package plot: a chart's data sets (ChartData).
package plot;

public interface DataContainer {
    int seriesCount();

    Object seriesAt(int index);
}
