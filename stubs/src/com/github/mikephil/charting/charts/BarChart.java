// Stand-in for MPAndroidChart 3.1.0 (com.github.PhilJay:MPAndroidChart, served by no registry): the bar chart:
// one bar per entry, as high as its value against the highest, in its data set's colours.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean mDrawValueAboveBar = true;
    private boolean mDrawBarShadow = false;
    private boolean mFitBars = false;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) return;
        int count = 0;
        float max = 0f;
        for (BarDataSet set : mData.getDataSets()) {
            for (BarEntry e : set.getValues()) {
                count++;
                max = Math.max(max, e.getY());
            }
        }
        if (count == 0 || max <= 0f) return;
        // Bars sit side by side in entry order, scaled to the largest value, ignoring x, the axes,
        // the labels and the shadow, unlike MPAndroidChart, which places each bar at its x.
        float slot = getWidth() / (float) count;
        float gap = slot * (1f - mData.getBarWidth()) / 2f;
        int i = 0;
        for (BarDataSet set : mData.getDataSets()) {
            for (int j = 0; j < set.getValues().size(); j++, i++) {
                mPaint.setColor(set.getColor(j));
                float top = getHeight() * (1f - set.getValues().get(j).getY() / max);
                canvas.drawRect(i * slot + gap, top, (i + 1) * slot - gap, getHeight(), mPaint);
            }
        }
    }
}
