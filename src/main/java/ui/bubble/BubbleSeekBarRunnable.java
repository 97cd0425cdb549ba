/*
 * Runs one deferred action on a BubbleSeekBar, chosen by the action code given at construction:
 * relayout, re-snap to sections, fade the bubble, or show it.
 */
package ui.bubble;

import app.ui.listeners.ActionAnimatorListener;

import com.xw.repo.BubbleSeekBar;

public final class BubbleSeekBarRunnable implements Runnable {
    public final int action;
    public final BubbleSeekBar seekBar;

    public BubbleSeekBarRunnable(BubbleSeekBar bubbleSeekBar, int action) {
        this.action = action;
        this.seekBar = bubbleSeekBar;
    }

    @Override

    public final void run() {
        int action = this.action;
        BubbleSeekBar seekBar = this.seekBar;
        switch (action) {
            case 0:
                seekBar.requestLayout();
                break;
            case 1:
                seekBar.triggerSeekBySection = false;
                seekBar.autoAdjustSection();
                break;
            case 2:
                // Fades the bubble to fully opaque when isShowBubbleOnTouch is set, otherwise to
                // transparent, over animDuration; the listener receives this runnable with code
                // 11.
                seekBar.bubbleView
                        .animate()
                        .alpha(seekBar.isShowBubbleOnTouch ? 1.0f : 0.0f)
                        .setDuration(seekBar.animDuration)
                        .setListener(new ActionAnimatorListener(this, 11))
                        .start();
                break;
            default:
                // Any code other than 0, 1 or 2 shows the bubble first and only then sets
                // triggerBubbleShowing.
                seekBar.showBubble();
                seekBar.triggerBubbleShowing = true;
                break;
        }
    }
}
