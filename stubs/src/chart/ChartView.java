// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served by no registry), kept
// in package chart: the chart base (Chart), with the farthest a touch may be from a value it
// highlights.
package chart;

public abstract class ChartView {
    public float maxHighlightDistance = 500f;
}
