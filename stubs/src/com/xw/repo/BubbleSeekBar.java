// Stand-in for com.xw.repo:bubbleseekbar (BubbleSeekBar, served by no registry). The app's code
// (ui/bubble/*) reads the library's fields and calls its methods, so those are declared here, each
// with its meaning in the library.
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
    public static final int DEFAULT_ANIM_DURATION = 200;

    /** thumb is being dragged */
    public boolean isThumbOnDragging;
    /** bubble always shown */
    public boolean isAlwaysShowBubble;
    /** bubble shown while touching */
    public boolean isShowBubbleOnTouch;
    /** a seek by section was triggered */
    public boolean triggerSeekBySection;
    /** the bubble's show was triggered */
    public boolean triggerBubbleShowing;
    /** thumb centre x */
    public float thumbCenterX;
    /** progress listener, null when none is set */
    public Object progressListener;
    /** the window the bubble view is added to */
    public WindowManager windowManager;
    /** the bubble view */
    public View bubbleView;
    /** the bubble view's window layout params */
    public WindowManager.LayoutParams bubbleLayoutParams;
    /** bubble animation duration in ms */
    public long animDuration = DEFAULT_ANIM_DURATION;
    /** bubble radius in px */
    public int bubbleRadius;
    /** bubble colour */
    public int bubbleColor;
    /** bubble text size in px */
    public int bubbleTextSize;
    /** bubble text colour */
    public int bubbleTextColor;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        bubbleLayoutParams = new WindowManager.LayoutParams();
        TypedArray a = context.obtainStyledAttributes(attrs, com.lorroren.dslayer.R.styleable.BubbleSeekBar);
        min = a.getFloat(com.lorroren.dslayer.R.styleable.BubbleSeekBar_bsb_min, 0f);
        max = a.getFloat(com.lorroren.dslayer.R.styleable.BubbleSeekBar_bsb_max, 100f);
        progress = a.getFloat(com.lorroren.dslayer.R.styleable.BubbleSeekBar_bsb_progress, min);
        a.recycle();
    }

    // The library's public API that the app calls: range from the bsb_min/bsb_max attributes,
    // progress, and the progress listener (kept in progressListener).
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
        progressListener = listener;
    }

    public OnProgressChangedListener getOnProgressChangedListener() {
        return (OnProgressChangedListener) progressListener;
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
        // Any touch jumps the progress to the finger and never sets isThumbOnDragging, while the
        // library sets that flag only when the thumb itself is touched.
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
    public void autoAdjustSection() {
    }

    /** The thumb x for the current progress. */
    public float calculateThumbCenterX() {
        return thumbCenterX;
    }

    /** Reports the progress to the listener. */
    public void reportProgress() {
    }

    /** Reports the final progress to the listener. */
    public void reportFinalProgress() {
    }

    /** Hides the bubble: removes its view from the window. */
    public void hideBubble() {
        if (bubbleView != null && bubbleView.getParent() != null) {
            windowManager.removeViewImmediate(bubbleView);
        }
    }

    /** Shows the bubble. */
    public void showBubble() {
        if (bubbleView != null && bubbleView.getParent() == null) {
            // The bubble is added at once with the params as they stand, while the library places
            // it over the thumb and fades it in over animDuration.
            windowManager.addView(bubbleView, bubbleLayoutParams);
        }
    }
}
