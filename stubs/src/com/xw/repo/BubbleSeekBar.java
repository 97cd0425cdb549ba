// Stand-in for com.xw.repo:bubbleseekbar (BubbleSeekBar, served by no registry). The merged code
// (ui/bubble/*) reads the library's fields and calls its methods under their R8 names, so those are
// the names declared here, each with its meaning in the library.
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public class BubbleSeekBar extends View {
    /** Default bubble animation duration constant. */
    public static int t0 = 200;

    /** thumb is being dragged */
    public boolean U;
    /** bubble always shown */
    public boolean K;
    /** bubble shown while touching */
    public boolean I;
    /** a seek by section was triggered */
    public boolean q0;
    /** the bubble's show was triggered */
    public boolean W;
    /** thumb centre x */
    public float c;
    /** progress listener, null when none is set */
    public Object d0;
    /** the window the bubble view is added to */
    public WindowManager i0;
    /** the bubble view */
    public View j0;
    /** the bubble view's window layout params */
    public WindowManager.LayoutParams o0;
    /** bubble animation duration in ms */
    public long H = t0;
    /** bubble radius in px */
    public int k0;
    /** bubble colour */
    public int M;
    /** bubble text size in px */
    public int N;
    /** bubble text colour */
    public int O;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        i0 = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        o0 = new WindowManager.LayoutParams();
        TypedArray a = context.obtainStyledAttributes(attrs, com.lorroren.dslayer.R.styleable.BubbleSeekBar);
        min = a.getFloat(com.lorroren.dslayer.R.styleable.BubbleSeekBar_bsb_min, 0f);
        max = a.getFloat(com.lorroren.dslayer.R.styleable.BubbleSeekBar_bsb_max, 100f);
        progress = a.getFloat(com.lorroren.dslayer.R.styleable.BubbleSeekBar_bsb_progress, min);
        a.recycle();
    }

    // The library's public API that the app calls: range from the bsb_min/bsb_max attributes,
    // progress, and the progress listener (kept in d0).
    private float min;
    private float max;
    private float progress;

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    public static class OnProgressChangedListenerAdapter implements OnProgressChangedListener {
        @Override
        public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        }

        @Override
        public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
        }

        @Override
        public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        }
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        d0 = listener;
    }

    public OnProgressChangedListener getOnProgressChangedListener() {
        return (OnProgressChangedListener) d0;
    }

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }

    public int getProgress() {
        return Math.round(progress);
    }

    public float getProgressFloat() {
        return progress;
    }

    /** Sets the progress (not from the user) and reports it. */
    public void setProgress(float value) {
        progress = Math.max(min, Math.min(max, value));
        OnProgressChangedListener listener = getOnProgressChangedListener();
        if (listener != null) {
            listener.onProgressChanged(this, getProgress(), progress, false);
            listener.getProgressOnFinally(this, getProgress(), progress, false);
        }
        invalidate();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** A plain track with the thumb at the progress. */
    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float track = getWidth() - left - getPaddingRight();
        float y = getHeight() / 2f;
        float thumb = left + (max > min ? track * (progress - min) / (max - min) : 0f);
        paint.setStrokeWidth(y / 4f);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(left, y, left + track, y, paint);
        paint.setColor(Color.rgb(33, 150, 243));
        canvas.drawLine(left, y, thumb, y, paint);
        canvas.drawCircle(thumb, y, y / 2f, paint);
    }

    /** Dragging moves the thumb along the track; lifting the finger reports the chosen progress. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float track = getWidth() - getPaddingLeft() - getPaddingRight();
        float x = Math.max(0f, Math.min(track, event.getX() - getPaddingLeft()));
        progress = track > 0 ? min + (max - min) * x / track : min;
        OnProgressChangedListener listener = getOnProgressChangedListener();
        if (listener != null) {
            listener.onProgressChanged(this, getProgress(), progress, true);
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                listener.getProgressOnActionUp(this, getProgress(), progress);
                listener.getProgressOnFinally(this, getProgress(), progress, true);
            }
        }
        invalidate();
        return true;
    }

    /** Moves the thumb to the nearest section mark. */
    public void a() {
    }

    /** The thumb x for the current progress. */
    public float d() {
        return c;
    }

    /** Reports the progress to the listener. */
    public void f() {
    }

    /** Reports the final progress to the listener. */
    public void g() {
    }

    /** Hides the bubble: removes its view from the window. */
    public void h() {
        if (j0 != null && j0.getParent() != null) {
            i0.removeViewImmediate(j0);
        }
    }

    /** Shows the bubble. */
    public void k() {
        if (j0 != null && j0.getParent() == null) {
            i0.addView(j0, o0);
        }
    }
}
