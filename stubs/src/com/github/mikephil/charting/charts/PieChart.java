// Stand-in for MPAndroidChart 3.1.0 (com.github.PhilJay:MPAndroidChart, served by no registry): the pie chart:
// one slice per entry in its data set's colours, from the rotation angle, and the hole.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

public class PieChart extends PieRadarChartBase<PieData> {
    private boolean mDrawEntryLabels = true;
    private boolean mDrawHole = true;
    private boolean mUsePercentValues = false;
    private int mHoleColor = 0xffffffff;
    private float mHoleRadiusPercent = 50f;
    private float mTransparentCircleRadiusPercent = 55f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null || mData.getDataSets().isEmpty()) return;
        PieDataSet set = mData.getDataSets().get(0);
        float total = 0f;
        for (PieEntry e : set.getValues()) total += e.getY();
        if (total <= 0f) return;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        RectF box = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float angle = getRotationAngle();
        // Labels, values, percentages and the transparent circle are never drawn here, unlike
        // MPAndroidChart, which draws them around the slices.
        for (int i = 0; i < set.getValues().size(); i++) {
            float sweep = set.getValues().get(i).getY() / total * 360f;
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(box, angle, sweep, true, mPaint);
            angle += sweep;
        }
        if (mDrawHole) {
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(cx, cy, radius * mHoleRadiusPercent / 100f, mPaint);
        }
    }
}
