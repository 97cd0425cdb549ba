// Stand-in for MPAndroidChart 3.1.0 (com.github.PhilJay:MPAndroidChart, served by no registry): a pie chart's
// data.
package com.github.mikephil.charting.data;

public class PieData extends ChartData<PieDataSet> {
    public PieData(PieDataSet dataSet) {
        super(dataSet);
    }
}
