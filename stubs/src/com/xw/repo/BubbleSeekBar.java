// Stand-in for com.xw.repo:bubbleseekbar (BubbleSeekBar, served by no registry). The merged code
// (ui/bubble/*) reads the library's fields and calls its methods under their R8 names, so those are
// the names declared here, each with its meaning in the library.
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;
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
