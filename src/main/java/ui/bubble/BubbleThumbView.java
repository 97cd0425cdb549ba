package ui.bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.xw.repo.BubbleSeekBar;

/**
 * Draws a drop-shaped bubble with centred text. It is sized and shaped entirely from the seekbar's
 * k0, M, N and O.
 */
public final class BubbleThumbView extends View {
    public final Path path;
    public final RectF bounds;
    public final BubbleSeekBar seekBar;
    public final Rect textBounds;
    public final Paint paint;
    public String text = "";

    public BubbleThumbView(BubbleSeekBar bubbleSeekBar, Context context) {
        super(context, null, 0);
        this.seekBar = bubbleSeekBar;
        Paint paint = new Paint();
        this.paint = paint;

        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        this.path = new Path();
        this.bounds = new RectF();
        this.textBounds = new Rect();
    }

    /**
     * A null value is ignored. Equal text skips invalidate() to avoid a redundant redraw.
     */
    public final void setText(String text) {
        if (text != null && !this.text.equals(text)) {

            this.text = text;
            invalidate();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path path = this.path;
        path.reset();
        // The tip sits at the horizontal centre, k0/3 above the bottom edge. With k0 = 20 on a
        // 60x60 view, the tip is at (30, 53.3).
        float measuredWidth = ((float) getMeasuredWidth()) / 2.0f;
        float measuredHeight = ((float) getMeasuredHeight()) - (((float) this.seekBar.k0) / 3.0f);
        path.moveTo(measuredWidth, measuredHeight);
        double measuredWidth2 = ((float) getMeasuredWidth()) / 2.0f;
        double halfSqrt3 = Math.sqrt(3.0d) / 2.0d;
        double d = (double) this.seekBar.k0;
        Double.isNaN(d);
        Double.isNaN(measuredWidth2);
        // The curve ends exactly where the 150° arc point of bounds lies. With k0 = 20: x = 30 -
        // 0.866*20 = 12.68, y = 1.5*20 = 30. Because the ends match, arcTo joins without a
        // straight gap.
        float dp2px = (float) (measuredWidth2 - (halfSqrt3 * d));
        float dp2px3 = ((float) this.seekBar.k0) * 1.5f;
        path.quadTo(dp2px - DimensionUtils.dp2px(2), dp2px3 - DimensionUtils.dp2px(2), dp2px, dp2px3);
        // Sweeps 240° from 150° to 30°, ending at (47.32, 30) in the example. The second curve
        // then runs from there back to the tip.
        path.arcTo(this.bounds, 150.0f, 240.0f);
        double measuredWidth3 = ((float) getMeasuredWidth()) / 2.0f;
        double halfSqrt3b = Math.sqrt(3.0d) / 2.0d;
        double d3 = (double) this.seekBar.k0;
        Double.isNaN(d3);
        Double.isNaN(measuredWidth3);
        path.quadTo(
                ((float) ((halfSqrt3b * d3) + measuredWidth3)) + DimensionUtils.dp2px(2), dp2px3 - DimensionUtils.dp2px(2),
                measuredWidth, measuredHeight);
        path.close();
        Paint paint = this.paint;
        paint.setColor(this.seekBar.M);
        canvas.drawPath(path, paint);
        paint.setTextSize(this.seekBar.N);
        paint.setColor(this.seekBar.O);
        String str = this.text;
        paint.getTextBounds(str, 0, str.length(), this.textBounds);
        android.graphics.Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float f = this.seekBar.k0;
        float f2 = fontMetrics.descent;
        // Centres the text box vertically on y = k0, the centre of bounds. Ascent is negative, so
        // (descent - ascent)/2 is half the text height.
        canvas.drawText(
                this.text, ((float) getMeasuredWidth()) / 2.0f,
                (f + ((f2 - fontMetrics.ascent) / 2.0f)) - f2, paint);
    }

    @Override
    public final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        BubbleSeekBar seekBar = this.seekBar;
        int i3 = seekBar.k0;
        // The view is always 3*k0 square. The size requested by the parent is overridden.
        setMeasuredDimension(i3 * 3, i3 * 3);
        RectF rectF = this.bounds;
        float measuredWidth = (((float) getMeasuredWidth()) / 2.0f) - ((float) seekBar.k0);
        float measuredWidth2 = ((float) getMeasuredWidth()) / 2.0f;
        int i4 = seekBar.k0;
        // bounds is a 2*k0 box at the top, centred horizontally. With k0 = 20 it is (10, 0, 50,
        // 40).
        rectF.set(measuredWidth, 0.0f, measuredWidth2 + ((float) i4), (float) (i4 * 2));
    }
}
