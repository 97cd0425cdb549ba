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
 * bubbleRadius, bubbleColor, bubbleTextSize and bubbleTextColor.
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
        // The tip sits at the horizontal centre, bubbleRadius/3 above the bottom edge. With bubbleRadius = 20 on a
        // 60x60 view, the tip is at (30, 53.3).
        float tipX = ((float) getMeasuredWidth()) / 2.0f;
        float tipY = ((float) getMeasuredHeight()) - (((float) this.seekBar.bubbleRadius) / 3.0f);
        path.moveTo(tipX, tipY);
        double centerX = ((float) getMeasuredWidth()) / 2.0f;
        double halfSqrt3 = Math.sqrt(3.0d) / 2.0d;
        double radius = (double) this.seekBar.bubbleRadius;
        // The curve ends exactly where the 150° arc point of bounds lies. With bubbleRadius = 20: x = 30 -
        // 0.866*20 = 12.68, y = 1.5*20 = 30. Because the ends match, arcTo joins without a
        // straight gap.
        float curveEndX = (float) (centerX - (halfSqrt3 * radius));
        float curveEndY = ((float) this.seekBar.bubbleRadius) * 1.5f;
        path.quadTo(curveEndX - DimensionUtils.dp2px(2), curveEndY - DimensionUtils.dp2px(2), curveEndX, curveEndY);
        // Sweeps 240° from 150° to 30°, ending at (47.32, 30) in the example. The second curve
        // then runs from there back to the tip.
        path.arcTo(this.bounds, 150.0f, 240.0f);
        path.quadTo(
                ((float) ((halfSqrt3 * radius) + centerX)) + DimensionUtils.dp2px(2), curveEndY - DimensionUtils.dp2px(2),
                tipX, tipY);
        path.close();
        Paint paint = this.paint;
        paint.setColor(this.seekBar.bubbleColor);
        canvas.drawPath(path, paint);
        paint.setTextSize(this.seekBar.bubbleTextSize);
        paint.setColor(this.seekBar.bubbleTextColor);
        String str = this.text;
        paint.getTextBounds(str, 0, str.length(), this.textBounds);
        android.graphics.Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float centerY = this.seekBar.bubbleRadius;
        float descent = fontMetrics.descent;
        // Centres the text box vertically on y = bubbleRadius, the centre of bounds. Ascent is negative, so
        // (descent - ascent)/2 is half the text height.
        canvas.drawText(
                this.text, ((float) getMeasuredWidth()) / 2.0f,
                (centerY + ((descent - fontMetrics.ascent) / 2.0f)) - descent, paint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        BubbleSeekBar seekBar = this.seekBar;
        int radius = seekBar.bubbleRadius;
        // The view is always 3*bubbleRadius square. The size requested by the parent is overridden.
        setMeasuredDimension(radius * 3, radius * 3);
        RectF rectF = this.bounds;
        float left = (((float) getMeasuredWidth()) / 2.0f) - ((float) seekBar.bubbleRadius);
        float centerX = ((float) getMeasuredWidth()) / 2.0f;
        // bounds is a 2*bubbleRadius box at the top, centred horizontally. With bubbleRadius = 20 it is (10, 0, 50,
        // 40).
        rectF.set(left, 0.0f, centerX + ((float) radius), (float) (radius * 2));
    }
}
